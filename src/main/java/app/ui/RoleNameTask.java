/*
 * Reads role_name from the JSON, using an empty string if it is missing, and shows the presenter's
 * dialog with it. Before that it resets serverFilter to "0". Afterwards it resizes the dialog
 * according to the current orientation.
 */
package app.ui;

import android.content.res.Configuration;

import org.json.JSONObject;

public final class RoleNameTask implements Runnable {
    public final ServersListCallback owner;
    public final JSONObject json;

    public RoleNameTask(ServersListCallback owner, JSONObject json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public final void run() {
        String roleName;
        try {
            roleName = json.getString("role_name");
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("roleName is null"));
            roleName = "";
        }
        ServerListPresenter presenter = owner.presenter;
        // The filter is reset before showDialog, so the dialog is built with the "0" filter.
        presenter.serverFilter = "0";
        presenter.showDialog(presenter.dialog, presenter.defaultUtc, roleName);
        // Landscape orientation calls resizeDialog; any other orientation calls
        // resizeDialogLandscape.
        if (owner.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            owner.presenter.resizeDialog();
        } else {
            owner.presenter.resizeDialogLandscape();
        }
    }
}
