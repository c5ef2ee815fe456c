package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;

public final class MaintainClickListener implements View.OnClickListener {
    public final MaintenanceDialog maintainDialog;

    public MaintainClickListener(MaintenanceDialog maintainDialog) {
        this.maintainDialog = maintainDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MaintenanceDialog dialog = this.maintainDialog;
        // Skip while busy or when the "refresh" check rejects the click.
        if (!dialog.refreshing && !NeoUtils.onCheck("refresh", dialog.dialog, false)) {
            MaintenanceDialog current = this.maintainDialog;
            // The maintenance time is fetched only while inMaintenance is set; otherwise the click
            // does nothing.
            if (current.inMaintenance) {
                Activity activity = current.dialog;
                // The field dialog holds an Activity, which serves as the context for this
                // request.
                NeoUtils.getMaintainTime(activity, new MaintainTimeCallback(current));
            }
        }
    }
}
