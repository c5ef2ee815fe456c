/*
 * Shows the given message as a toast on the maintenance dialog's activity when run.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class ShowToastTask implements java.lang.Runnable {

    public final MaintenanceDialog owner;
    public final String message;

    public ShowToastTask(MaintenanceDialog maintenanceDialog, String str) {
        this.owner = maintenanceDialog;
        this.message = str;
    }

    @Override
    public final void run() {
        ToastHelper.toast(this.owner.activity, this.message);
    }
}
