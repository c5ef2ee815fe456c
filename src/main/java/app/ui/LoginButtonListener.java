/*
 * Handles the button that requests a verification code in VerifyCodeDialog. While a countdown is
 * active the click is ignored. Otherwise, when SdkInitializer turns on useCaptcha, a token is
 * fetched through LoginManager and handed to TranslationResultCallback. Without it, an
 * ImageCodeDialog is shown whose click goes to ProgressLoadCallback. Both paths carry the dialog's
 * mode.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.module.login.LoginManager;

public final class LoginButtonListener implements View.OnClickListener {
   public final VerifyCodeDialog dialog;

    public LoginButtonListener(VerifyCodeDialog verifyCodeDialog) {
        this.dialog = verifyCodeDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VerifyCodeDialog verifyCodeDialog = this.dialog;
        int mode = verifyCodeDialog.mode;
        // A countdown is still running, so no new code may be requested yet
        if (verifyCodeDialog.countDownTimer != null) {
            return;
        }
        if (SdkInitializer.getInstance().useCaptcha) {
            // The dialog's real context is cast to Activity, so a context that is not an Activity
            // throws ClassCastException here.
            LoginManager.getCloudflareToken((Activity) verifyCodeDialog.getRealContext(), new TranslationResultCallback(verifyCodeDialog, mode));
            return;
        }
        ImageCodeDialog confirmDialog = new ImageCodeDialog(verifyCodeDialog.getRealContext());
        // ProgressLoadCallback gets the new ImageCodeDialog itself, so it can act on that dialog
        // once the image code is handled.
        confirmDialog.setClick(new ProgressLoadCallback(verifyCodeDialog, mode, confirmDialog));
        confirmDialog.show();
    }
}
