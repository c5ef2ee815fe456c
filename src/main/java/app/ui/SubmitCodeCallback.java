/*
 * Receives the submitted code string, opens a progress dialog on the login dialog's activity, and
 * runs SendCodeTask2 on a background thread with the dialog, its context, its mode and a
 * BindContactCallback.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

/**
 * 提交验证码后的线程处理
 */
public final class SubmitCodeCallback implements StringCallback4 {
    public final LoginDialogBuilder2 dialogHolder;
    public final ImageCodeDialog callback;

    public SubmitCodeCallback(LoginDialogBuilder2 dialog, ImageCodeDialog c) {
        dialogHolder = dialog;
        callback = c;
    }

    @Override
    public final void callBack(String str) {
        LoginDialogBuilder2 dialog = dialogHolder;

        Context content = dialog.dialog.getContext();
        int loginMode = dialog.mode;
        BindContactCallback bindCallback = new BindContactCallback(dialog, this.callback);
        // The progress dialog opens on the calling thread before the task is queued.
        ProgressUtil.getInstance().openProgressDialog(dialog.activity);

        ThreadUtil.runInSubThread(new SendCodeTask2(dialog, content, loginMode, str, bindCallback));
    }
}
