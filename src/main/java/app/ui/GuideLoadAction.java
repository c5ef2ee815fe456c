/*
 * Completion step after a guide delist is confirmed. It reads the adapter, guide and row position
 * from its DelistConfirmClickListener holder, then starts a DelGuideTask for that guide id on a
 * worker thread. A VkLoginCallback bound to the same adapter and position receives the result.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.guide.data.GuideData;

public final class GuideLoadAction implements VoidCallback {
    public final DelistConfirmClickListener holder;

    public GuideLoadAction(DelistConfirmClickListener delistConfirmClickListener) {
        this.holder = delistConfirmClickListener;
    }

    @Override
    public final void onComplete() {
        GuideListAdapter guideListAdapter = this.holder.owner;
        GuideData guideData = this.holder.guide;
        int position = this.holder.position;
        Context context = guideListAdapter.context;
        String guideId = guideData.getGuideId();
        VkLoginCallback resultCallback = new VkLoginCallback(guideListAdapter, 1, position);
        // ThreadUtil.runInSubThread hands the task off, so onComplete returns at once and the
        // outcome arrives only through resultCallback.
        ThreadUtil.runInSubThread(new DelGuideTask(context, guideId, 1, resultCallback));
    }
}
