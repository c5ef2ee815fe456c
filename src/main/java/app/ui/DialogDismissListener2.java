/*
 * Dismiss listener that sets the dialog field on the owner's holder to null, so the holder drops
 * its reference once the dialog closes.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final RechargeDialogRunnable owner;

    public DialogDismissListener2(RechargeDialogRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.owner.holder.dialog = null;
    }
}
