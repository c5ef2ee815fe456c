/*
 * OK-button listener for a confirm dialog: it runs the owner's ok callback, then dismisses the
 * dialog passed to the constructor.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

/**
 * OK button. Invokes the ok callback and dismisses the dialog.
 */
public final class DialogOkClickListener implements View.OnClickListener {
    public final ConfirmDialogRunnable owner;

    public final Dialog dialog;

    public DialogOkClickListener(ConfirmDialogRunnable owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The callback fires while the dialog is still showing.
        owner.callback.onOk();
        dialog.dismiss();
    }
}
