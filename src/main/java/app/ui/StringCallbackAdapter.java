/*
 * Receives a String result and hands it, with this adapter, to a GuideListParser run on the UI
 * thread.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class StringCallbackAdapter implements Callback3 {
    public final GuideDetailFragment owner;

    public StringCallbackAdapter(GuideDetailFragment guideDetailFragment) {
        this.owner = guideDetailFragment;
    }

    @Override
    public final void callback(Object obj) {
        // A non-String argument fails the cast before anything is posted.
        ThreadUtil.runInUiThread(new GuideListParser(this, (String) obj));
    }
}
