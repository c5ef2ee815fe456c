package app.ui;

import android.app.Dialog;
import android.view.Window;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

/**
 * After the password check of account deletion: opens the shared BindDialogView2 for the secure
 * email and phone the server returned, so a code sent to one of them confirms the deletion. Post
 * it to the UI thread.
 */
public final class ShowBindOrDelDialogTask implements Runnable {
    public final DeleteAccountDialog owner;
    public final String secureEmail;
    public final String securePhone;

    public ShowBindOrDelDialogTask(DeleteAccountDialog owner, String secureEmail, String securePhone) {
        this.owner = owner;
        this.secureEmail = secureEmail;
        this.securePhone = securePhone;
    }

    @Override
    public final void run() {
        if (BindDialogView2.instance == null) {
            BindDialogView2.instance = new BindDialogView2();
        }
        BindDialogView2 dialogView = BindDialogView2.instance;
        dialogView.activity = this.owner.activity;
        try {
            // A dialog that is still showing is kept, so repeated confirmations never stack dialogs.
            if (dialogView.dialog != null && dialogView.dialog.isShowing()) {
                NeoLog.i("delUser", "BindDialogView Not closed, no operation！", "");
                return;
            }
            dialogView.dialog = new Dialog(dialogView.activity);
            dialogView.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogView.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogView.dialog.setCancelable(false);
            dialogView.dialog.setOnKeyListener(new BackKeyListener7(dialogView));
            dialogView.setupDialog(dialogView.dialog, this.secureEmail, this.securePhone);
            dialogView.dialog.show();
        } catch (Exception e) {
            NeoLog.e("delUser", "BindDialogView Exception:", e);
        }
    }
}
