/*
 * Starts a server status check for the fetcher manager's activity through ThreadUtil.checkThread,
 * using the shared maintenance dialog instance and fixed arguments.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class ThreadCheckListener implements VoidAction {
    public final ServerListFetcher owner;

    public ThreadCheckListener(ServerListFetcher serverListFetcher) {
        this.owner = serverListFetcher;
    }

    @Override // app.ui.VoidAction
    public final void execute() {
        MaintenanceDialog instance = MaintenanceDialog.getInstance();
        Activity activity = this.owner.manager.activity;
        ThreadUtil.checkThread(new ServerStatusTask(instance, activity, true, "", 0L, false));
    }
}
