/*
 * Casts each result to GuideInfo and posts a GuideShowTask2 holding this callback and that info to
 * the UI thread. A result of any other type throws ClassCastException.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.guide.data.GuideInfo;

public final class GuideInfoCallback4 implements Callback3 {
    public final GuideItemClickListener guideListener;

    public GuideInfoCallback4(GuideItemClickListener listener) {
        guideListener = listener;
    }

    @Override
    public final void callback(Object info) {
        ThreadUtil.runInUiThread(new GuideShowTask2(this, (GuideInfo) info));
    }
}
