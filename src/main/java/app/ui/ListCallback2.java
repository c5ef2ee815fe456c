/*
 * Takes a list of guide messages from an async callback and hands it to GuideListUpdater2 on the
 * UI thread for the home fragment.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.List;

public final class ListCallback2 implements Callback3 {
    public final GuideHomeFragment owner;

    public ListCallback2(GuideHomeFragment guideHomeFragment) {
        this.owner = guideHomeFragment;
    }

    @Override
    public final void callback(Object obj) {
        List guideMessages = (List) obj;
        ThreadUtil.runInUiThread(new GuideListUpdater2(this, guideMessages));
    }
}
