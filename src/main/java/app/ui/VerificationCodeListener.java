/*
 * Handles a fully entered verification code. It opens a progress dialog on the shared builder's
 * activity and starts GetRoleTask on a worker thread with the dialog's context, the code, the
 * dialog's mode and a dismiss callback. It then clears the input. Partial input is ignored.
 */
package app.ui;

import android.content.Context;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class VerificationCodeListener implements NeoCodeInput.OnVerificationCodeCompleteListener {
    public final VerifyCodeDialog dialog;

    public VerificationCodeListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void verificationCodeComplete(String code) {
        // The shared builder is created on first use, and later calls reuse that instance and its
        // activity.
        if (LoginDialogBuilder2.instance == null) {
            LoginDialogBuilder2.instance = new LoginDialogBuilder2();
        }

        LoginDialogBuilder2 builder = LoginDialogBuilder2.instance;
        Context context = this.dialog.getRealContext();
        int mode = this.dialog.mode;
        DismissDialogCallback dismissCallback = new DismissDialogCallback(VerificationCodeListener.this);
        ProgressUtil.getInstance().openProgressDialog(builder.activity);
       ThreadUtil.runInSubThread(new GetRoleTask(builder, context, code, mode, dismissCallback));
        // Clearing happens after the task has started, and the task keeps the code string it
        // already received.
        this.dialog.codeInput.clear();
    }

    @Override
    public final void verificationCodeIncomplete(String code) {
    }
}
