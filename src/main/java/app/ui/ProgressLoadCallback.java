/*
 * When a user token arrives, opens a progress dialog and starts a SendCodeTask2 on a worker thread
 * with the stored type and the token. The LoginDialogBuilder2 singleton is created here if it does
 * not exist yet, and its activity hosts the progress dialog.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class ProgressLoadCallback implements StringCallback4 {
    public final VerifyCodeDialog owner;
    public final int type;
    public final ImageCodeDialog callback;

    public ProgressLoadCallback(VerifyCodeDialog verifyCodeDialog, int i, ImageCodeDialog imageCodeDialog) {
        this.owner = verifyCodeDialog;
        this.type = i;
        this.callback = imageCodeDialog;
    }

    @Override
    public final void callBack(String userToken) {

        if (LoginDialogBuilder2.instance == null) {
            LoginDialogBuilder2.instance = new LoginDialogBuilder2();
        }

        LoginDialogBuilder2 builder = LoginDialogBuilder2.instance;
        // The task gets its context from the owner VerifyCodeDialog, not from the builder's
        // activity.
        Context realContext = owner.getRealContext();
        // CountdownCallback wraps this object, so the task can reach it after the code is sent.
        CountdownCallback countdownCallback = new CountdownCallback(this);
        ProgressUtil.getInstance().openProgressDialog(builder.activity);
        ThreadUtil.runInSubThread(new SendCodeTask2(builder, realContext, type, userToken, countdownCallback));
    }
}
