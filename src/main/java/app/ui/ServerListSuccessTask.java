/*
 * Hands the server list result to the presenter's callback, then dismisses the presenter's dialog.
 */
package app.ui;

import android.util.Log;

public final class ServerListSuccessTask implements java.lang.Runnable {

    public final ServerListPresenter owner;
    public final String result;


    public ServerListSuccessTask(ServerListPresenter serverListDialog, String str) {
        this.owner = serverListDialog;
        this.result = str;
    }

    @Override
    public final void run() {
        this.owner.callBack.onServersListSuccess(this.result);
        Log.d("wendjia", "dismiss1");
        // Dismiss failures are swallowed, since the result has already been delivered by then.
        try {
            this.owner.dialog.dismiss();
        } catch (Exception e) {
        }
        Log.d("wendjia", "dismiss2");
    }
}
