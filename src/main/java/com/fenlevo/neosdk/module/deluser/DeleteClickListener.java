/*
 * Starts account deletion from DelUserWebActivity. When a password is needed, it only posts the
 * password dialog to the UI thread and returns.
 */
package com.fenlevo.neosdk.module.deluser;

import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import core.DeleteAccountTask;
import core.DeleteUserApi;

public final class DeleteClickListener implements View.OnClickListener {
    public final DelUserWebActivity activity;

    public DeleteClickListener(DelUserWebActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        if (activity.needPassword) {
            // 显示删除密码弹窗
            ThreadUtil.runInUiThread(new PasswordDialogRunnable(activity));
            return;
        }

        // 确保接口单例已初始化
        DeleteUserApi.getInstance();
        // Without a password, DeleteAccountTask runs off the UI thread with the activity's qid and
        // remark, and reports its result to DeleteResultCallback.
        ThreadUtil.runInSubThread(new DeleteAccountTask(activity,
                activity.qid,
                activity.remark, new DeleteResultCallback(activity)));
    }
}
