/*
 * Shows a toast with message on adHelper's activity, logs a debug line, then hands a
 * ServerStatusTask to ThreadUtil.checkThread. The task is built from the MaintenanceDialog
 * instance, that activity, the ad ID and the duration. The activity is read from adHelper when run
 * executes, not when this object is built.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

/**
 * 广告显示运行对象
 */
public final class AdShowRunnable implements Runnable {
    // 广告助手引用
    public final ServerListPresenter adHelper;
    // 提示消息内容
    public final String message;
    // 显示时长
    public final long duration;
    // 广告ID
    public final String adId;

    public AdShowRunnable(ServerListPresenter adHelper, String message, long duration, String adId) {
        // 持有广告助手引用
        this.adHelper = adHelper;
        // 提示消息内容
        this.message = message;
        // 显示时长
        this.duration = duration;
        // 广告ID
        this.adId = adId;
    }

    // 执行广告显示逻辑
    @Override
    public final void run() {
        // 显示提示信息
        ToastHelper.toast(adHelper.activity, message);
        // 日志：广告显示节点5
        Log.d("devuser", "ad show5");
        // 获取维护弹窗实例
        MaintenanceDialog maintenanceDialog = MaintenanceDialog.getInstance();
        // ServerStatusTask takes positional arguments, with false before the ad ID and true after
        // the duration, so keep this order if either signature changes.
        Activity currentActivity = adHelper.activity;
        long dialogShowTime = duration;
        String currentAdId = adId;
        // 启动服务器状态异步任务
        ThreadUtil.checkThread(new ServerStatusTask(
            maintenanceDialog,
            currentActivity,
            false,
            currentAdId,
            dialogShowTime,
            true
        ));
    }
}
