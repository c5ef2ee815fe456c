/*
 * Handles the result from the image-code step of the bind flow. Code 0 closes the image-code
 * dialog, checks the contact typed into the bind form and opens a VerifyCodeDialog. Code 127 puts
 * the string payload into the captcha image. Any other code only closes the dialog. The form's
 * mode decides which input is read, which pattern checks it and which toast key is shown.
 */
package app.ui;

import android.app.Dialog;
import android.util.Patterns;

public final class BindContactCallback implements Callback2 {
   /**
    * The form's mode and inputs are read when the callback fires, not when this object is built,
    * so changes made to the form in between are seen.
    */
   public final LoginDialogBuilder2 bindForm;
   public final ImageCodeDialog dialog;

    public BindContactCallback(LoginDialogBuilder2 loginDialogBuilder2, ImageCodeDialog imageCodeDialog) {
        this.bindForm = loginDialogBuilder2;
        this.dialog = imageCodeDialog;
    }

    @Override
    public final void callback(int code, Object obj) {
        // The cast comes before the code is checked, so a payload that is not a String throws for
        // every code, even those that never use it.
        String str = (String) obj;
        if (code == 0) {
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            LoginDialogBuilder2 modeForm = this.bindForm;
            // Modes 3 and 4 use a phone number, all others an e-mail address
            String replaceText = modeForm.mode != 3 && modeForm.mode != 4 ? EditTextUtil.replaceText(modeForm.emailInput, " ", "") : EditTextUtil.replaceText(modeForm.phoneInput, " ", "");
            LoginDialogBuilder2 checkForm = this.bindForm;
            if (checkForm.mode != 3 && checkForm.mode != 4) {
                // A failed check shows a localized toast and returns. The image-code dialog has
                // already been dismissed by then, so the user is back at the bind form.
                if (!Patterns.EMAIL_ADDRESS.matcher(replaceText).matches()) {
                    LoginDialogBuilder2 emailForm = this.bindForm;
                    LocalizedToastWithBuilder.appendToast("Neo_not_neEmail", new StringBuilder(""), emailForm.activity);
                    return;
                }
            } else if (!Patterns.PHONE.matcher(replaceText).matches()) {
                LoginDialogBuilder2 phoneForm = this.bindForm;
                LocalizedToastWithBuilder.appendToast("Neo_not_phone", new StringBuilder(""), phoneForm.activity);
                return;
            }
            LoginDialogBuilder2 dialogForm = this.bindForm;
            // The checked contact and the same mode are handed over, so the new dialog targets a
            // phone number for modes 3 and 4 and an e-mail address for all others.
            new VerifyCodeDialog(dialogForm.activity, replaceText, dialogForm.mode).show();
            return;
        }
        // 127 delivers a new captcha image
        if (code == 127) {
            try {
                ImageCodeDialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.refreshCaptcha(str);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Every code other than 0 and 127 ends here. The dialog is closed without any message, and
        // a null dialog is skipped.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
