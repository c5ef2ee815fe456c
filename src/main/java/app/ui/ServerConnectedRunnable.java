/*
 * A Runnable that calls onConnectServerSucess on the captured ServersCallBack when run, reporting
 * a successful server connection.
 */
package app.ui;

import com.fenlevo.neosdk.callback.ServersCallBack;

public final class ServerConnectedRunnable implements Runnable {
    public final ServersCallBack callback;

    public ServerConnectedRunnable(ServersCallBack callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onConnectServerSucess();
    }
}
