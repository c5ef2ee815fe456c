/*
 * Callback3 that dismisses the dialog held by a VerificationCodeListener only when the result is
 * the string "0"; any other result leaves it open.
 */
package app.ui;

public final class DismissDialogCallback implements Callback3 {
    public final VerificationCodeListener dialog;

    public DismissDialogCallback(VerificationCodeListener verificationCodeListener) {
        this.dialog = verificationCodeListener;
    }

    @Override
    public final void callback(Object obj) {
        if (((String) obj).equals("0")) {
            this.dialog.dialog.dismiss();
        }
    }
}
