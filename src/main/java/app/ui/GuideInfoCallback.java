/*
 * Casts the raw result to GuideInfo and posts a GuideShowTask for it to the UI thread, so the
 * showing runs there whatever thread delivers the result.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.guide.data.GuideInfo;

public final class GuideInfoCallback implements Callback3 {
    public final GuideItemClickListener3 owner;

    public GuideInfoCallback(GuideItemClickListener3 owner) {
        this.owner = owner;
    }

    @Override
    public final void callback(Object result) {
        GuideInfo res = (GuideInfo) result;
        ThreadUtil.runInUiThread(new GuideShowTask(this, res));
    }
}
