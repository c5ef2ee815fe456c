/*
 * Callback3 for a GuideListFragment that casts the result to JSONObject and posts
 * GuideListUpdateTask on the UI thread.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import org.json.JSONObject;

public final class UiCallbackAdapter implements Callback3 {
    public final GuideListFragment target;

    public UiCallbackAdapter(GuideListFragment target) {
        this.target = target;
    }

    @Override
    public final void callback(Object data) {
        // A non-JSONObject argument throws here. A null argument passes the cast unchanged.
        ThreadUtil.runInUiThread(new GuideListUpdateTask(this, (JSONObject) data));
    }
}
