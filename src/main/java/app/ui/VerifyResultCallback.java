/*
 * Receives the string result of a verification step and sends the e-mail code asynchronously. The
 * EmailRegisterDialog is reached through the PhoneRefreshClickListener3. The call passes its
 * activity, saved name and saved code, the received string, and a BindCountdownCallback holding
 * that dialog, the ImageCodeDialog and the string.
 */
package app.ui;

public final class VerifyResultCallback implements StringCallback4 {
    public final PhoneRefreshClickListener3 flow;
    public final ImageCodeDialog dialog;

    public VerifyResultCallback(PhoneRefreshClickListener3 phoneRefreshClickListener3, ImageCodeDialog imageCodeDialog) {
        this.flow = phoneRefreshClickListener3;
        this.dialog = imageCodeDialog;
    }

    @Override
    public final void callBack(String str) {
        // The dialog and its saved values are read when the callback fires, not when this object
        // is built.
        EmailRegisterDialog emailRegisterDialog = flow.dialog;
        ImageCodeDialog imageCodeDialog = this.dialog;
        EmailRegisterDialog.sendEmailCodeAsync(emailRegisterDialog.activity, emailRegisterDialog.savedName, emailRegisterDialog.savedCode, str, new BindCountdownCallback(emailRegisterDialog, imageCodeDialog, str));
    }
}
