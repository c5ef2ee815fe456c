/*
 * Runnable that closes the handler's dialog if one is set, hands a ResetDialogRunnable for the
 * owning DeleteAccountDialog2 to its activity's runOnUiThread, and re-enables the owner's confirm
 * button.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogRunnable implements Runnable {
    public final ResultCallbackHandler helper;

    public DismissDialogRunnable(ResultCallbackHandler helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        Dialog target = helper.target;
        if (target != null) {
            target.dismiss();
        }
        DeleteAccountDialog2 owner = helper.owner;
        owner.activity.runOnUiThread(new ResetDialogRunnable(owner));
        View confirmButton = helper.owner.confirmButton;
        // A null button is skipped rather than failing the whole run.
        if (confirmButton != null) {
            confirmButton.setEnabled(true);
        }
    }
}
