/*
 * Receives a GuideInfo result on whatever thread delivers it and reposts it, together with this
 * callback, to the UI thread through GuideInfoRunnable. An argument of another type throws
 * ClassCastException.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.guide.data.GuideInfo;

public final class GuideInfoCallback2 implements Callback3 {
    public final GuideItemClickListener5 owner;

    public GuideInfoCallback2(GuideItemClickListener5 guideItemClickListener5) {
        this.owner = guideItemClickListener5;
    }

    @Override
    public final void callback(Object obj) {
        GuideInfo guideInfo = (GuideInfo) obj;
        ThreadUtil.runInUiThread(new GuideInfoRunnable(this, guideInfo));
    }
}
