package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.LVCallback;
import com.fenlevo.neosdk.module.NeoManager;

/**
 * 更新弹窗点击监听
 * 主要作用：点击时上报事件、调用回调并关闭弹窗
 */
public final class DialogUpdateClickListener implements View.OnClickListener {

    public final UpdateDialog owner;  // 更新弹窗实例
    public final BPayDialog dialog;   // 基础弹窗实例

    /**
     * 构造方法
     * @param owner 更新弹窗实例
     * @param dialog 基础弹窗实例
     */
    public DialogUpdateClickListener(UpdateDialog owner, BPayDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * 点击事件处理方法
     * 主要功能：
     * 1. 记录点击事件
     * 2. 触发回调
     * 3. 关闭弹窗
     *
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 获取当前时间戳
        long times = NeoUtils.getTimes(false);
        // 记录点击事件
        GuideLock.reportEvent(NeoManager.getInstance().getContext(), "init_update", "init_update", times + "");

        // 触发回调，传递状态码1
        LVCallback callback = owner.callback;
        if (callback != null) {
            callback.call(1);
        }

        // 关闭弹窗
        dialog.dismiss();
    }
}
