/*
 * On completion, takes the guide and index from the host click listener and the context from its
 * owner adapter. It then runs a DelGuideTask on a worker thread with the guide id and update type
 * 2. The task reports to a VkLoginCallback that carries the same adapter, type and index.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.guide.data.GuideData;

public final class GuideRefreshCallback implements VoidCallback {
    public final GuideClickListener host;

    public GuideRefreshCallback(GuideClickListener host) {
        this.host = host;
    }

    @Override
    public final void onComplete() {
        // 清除指南
        GuideListAdapter listener = host.owner;
        GuideData item = host.data;
        int status = host.index;
        Context ctx = listener.context;
        
        String guideId = item.getGuideId();
        int updateType = 2;
        
        VkLoginCallback callback = new VkLoginCallback(listener, updateType, status);
        
        DelGuideTask task = new DelGuideTask(ctx, guideId, updateType, callback);
        ThreadUtil.runInSubThread(task);
    }
}
