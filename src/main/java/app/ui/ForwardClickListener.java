/*
 * Click listener that dismisses the MaintenanceDialog given to it, whichever view was clicked.
 */
package app.ui;

import android.view.View;

public final class ForwardClickListener implements View.OnClickListener {
    public final MaintenanceDialog target;

    public ForwardClickListener(MaintenanceDialog maintenanceDialog) {
        this.target = maintenanceDialog;
    }

    @Override
    public final void onClick(View view) {
        this.target.dismiss();
    }
}
