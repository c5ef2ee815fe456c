/*
 * Receives a guide detail result and casts it to GuideInfo, so any other type throws
 * ClassCastException. It then posts a GuideDialogTask carrying it to the UI thread.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.guide.data.GuideInfo;

public final class GuideInfoCallback3 implements Callback3 {
    public final GuideListAdapter owner;

    public GuideInfoCallback3(GuideListAdapter guideListAdapter) {
        this.owner = guideListAdapter;
    }

    @Override
    public final void callback(Object result) {
        GuideInfo guideInfo = (GuideInfo) result;
        ThreadUtil.runInUiThread(new GuideDialogTask(this, guideInfo));
    }
}
