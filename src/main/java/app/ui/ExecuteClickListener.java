/*
 * On click, builds a ServerStatusTask and passes it to ThreadUtil.checkThread. The task gets the
 * MaintenanceDialog singleton, the activity reached through the loader's own owner, and the
 * request time and label stored at construction.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class ExecuteClickListener implements View.OnClickListener {
    public final ServerListLoader owner;
    public final long requestTime;
    public final String label;

    public ExecuteClickListener(ServerListLoader owner, long requestTime, String label) {
        this.owner = owner;
        this.requestTime = requestTime;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        MaintenanceDialog dialog = MaintenanceDialog.getInstance();
        Activity activity = owner.owner.activity;
        long time = this.requestTime;
        String text = this.label;
        // False is passed before the label and true after the time, matching the order of
        // ServerStatusTask's constructor.
        ThreadUtil.checkThread(new ServerStatusTask(dialog, activity, false, text, time, true));
    }
}
