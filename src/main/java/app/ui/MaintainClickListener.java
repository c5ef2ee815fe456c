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
        // Skip for a new-server notice or when the "refresh" check rejects the click.
        if (!dialog.isNewServer && !NeoUtils.onCheck("refresh", dialog.activity, false)) {
            MaintenanceDialog current = this.maintainDialog;
            // The maintenance time is fetched only while isMaintenance is set; otherwise the click
            // does nothing.
            if (current.isMaintenance) {
                Activity activity = current.activity;
                // The dialog's activity serves as the context for this request.
                NeoUtils.getMaintainTime(activity, new MaintainTimeCallback(current));
            }
        }
    }
}
