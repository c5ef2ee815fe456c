/*
 * Toggles a guide's collected state when clicked. Unless NeoUtils.onCheck blocks the click, it
 * computes the opposite of the guide's collect flag and runs a GuideLikeTask on a sub thread, with
 * a ThreadCallback that receives this listener and the new value.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.guide.data.GuideInfo;

/**
 * 攻略收藏按钮点击监听器
 * 用于切换用户对攻略的收藏状态
 */
public final class ClaimClickListener2 implements View.OnClickListener {
    public final GuideDetailView owner;

    /**
     * 构造ClaimClickListener2监听器
     * 
     * @param owner 攻略详情视图实例
     */
    public ClaimClickListener2(GuideDetailView owner) {
        this.owner = owner;
    }

    /**
     * 处理按钮点击事件
     * 切换攻略的收藏状态并更新服务器
     * 
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        if (NeoUtils.onCheck("claim:okButton", NeoManager.getInstance().getAct(), false)) {
            return;
        }
        
        GuideInfo guideInfo = owner.guideInfo;
        // With no guide loaded, the click does nothing.
        if (guideInfo != null) {
            // 切换收藏状态（当前为1则设为0，否则设为1）
            int newLike = (guideInfo.getCollect() == 1) ? 0 : 1;
            Context context = owner.context;
            
            // 在子线程中更新攻略收藏状态
            String guideId = owner.guideInfo.getGuideId();
            ThreadCallback callback = new ThreadCallback(this, newLike);
            ThreadUtil.runInSubThread(new GuideLikeTask(context, guideId, 2, -1, newLike, callback));
        }
    }
}
