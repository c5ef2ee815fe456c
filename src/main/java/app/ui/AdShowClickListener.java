/*
 * Click handler that starts a server-status check when pressed. It passes the MaintenanceDialog
 * singleton, the activity of its owner's parent view, and the duration and tag given at
 * construction into a ServerStatusTask.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class AdShowClickListener implements View.OnClickListener {
    public final ServerListBuilder owner;
    public final long durationMs;
    public final String tag;

    public AdShowClickListener(ServerListBuilder owner, long durationMs, String tag) {
        this.owner = owner;
        this.durationMs = durationMs;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        Log.d("jdoe", "ad show3");
        MaintenanceDialog dialog = MaintenanceDialog.getInstance();
        Activity activity = this.owner.parentView.activity;
        // The task also gets the fixed flags false and true. It is handed to
        // ThreadUtil.checkThread rather than run directly, so that utility decides how it
        // executes.
        ThreadUtil.checkThread(new ServerStatusTask(dialog, activity, false, this.tag, this.durationMs, true));
    }
}
