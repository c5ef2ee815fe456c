/*
 * Click listener that dismisses the dialog held on the runnable's holder, then clears that field.
 */
package app.ui;

import android.view.View;

public final class DialogDismissListener4 implements View.OnClickListener {
    public final RechargeDialogRunnable owner;

    public DialogDismissListener4(RechargeDialogRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public final void onClick(View view) {
        owner.holder.dialog.dismiss();
        owner.holder.dialog = null;
    }
}
