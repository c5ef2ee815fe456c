/*
 * Close-button handler for the maintenance dialog. It stops the owner's countdown timer, dismisses
 * the dialog and sets the static MaintenanceDialog.instance to null.
 */
package app.ui;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;

public final class CountdownCloseListener implements android.view.View.OnClickListener {
    public final MaintenanceDialog owner;
    public final Dialog dialog;

    public CountdownCloseListener(MaintenanceDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Any exception while stopping the timer is swallowed, so the dismissal and reset below
        // still happen on every click.
        try {
            CountDownTimer timer = this.owner.countDownTimer;
            if (timer != null) {
                timer.cancel();
            }

            this.owner.countDownTimer = null;
        } catch (Exception e) {
        }

        this.dialog.dismiss();
        MaintenanceDialog.instance = null;
    }
}
