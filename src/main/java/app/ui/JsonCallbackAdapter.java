/*
 * Callback3 for GuideListFragment2 that expects a JSONObject and moves its handling to the UI
 * thread through GuideListRunnable. Any other non-null argument throws ClassCastException.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import org.json.JSONObject;

public final class JsonCallbackAdapter implements Callback3 {
    public final GuideListFragment2 target;

    public JsonCallbackAdapter(GuideListFragment2 target) {
        this.target = target;
    }

    @Override
    public final void callback(Object o) {
        JSONObject json = (JSONObject) o;
        ThreadUtil.runInUiThread(new GuideListRunnable(this, json));
    }
}
