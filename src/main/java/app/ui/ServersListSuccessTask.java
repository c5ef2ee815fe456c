/*
 * Passes a server list result to the owner's callback and then closes the owner's dialog. Any
 * exception from the dismiss is swallowed, so the task ends quietly.
 */
package app.ui;

import android.util.Log;

public final class ServersListSuccessTask implements Runnable {
    public final ServerListView owner;
    public final String result;

    public ServersListSuccessTask(ServerListView owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        owner.callback.onServersListSuccess(this.result);
        Log.d("jdoe", "dismiss1");
        try {
            owner.dialog.dismiss();
        } catch (Exception e) {
        }

        Log.d("jdoe", "dismiss2");
    }
}
