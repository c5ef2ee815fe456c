/*
 * Runnable that passes the callback the server-list string cached in the ConfigHolder under its
 * lastServerListKey. The cache is read when the runnable runs, not when it is constructed.
 */
package app.ui;

import com.fenlevo.neosdk.callback.ServersCallBack;

public final class ServersListNotifier implements Runnable {
    public final ConfigHolder manager;
    public final ServersCallBack callBack;

    public ServersListNotifier(ConfigHolder serverListManager, ServersCallBack serversCallBack) {
        this.manager = serverListManager;
        this.callBack = serversCallBack;
    }

    @Override
    public void run() {
        this.callBack.onServersListSuccess((String) this.manager.serverListCache.get(this.manager.lastServerListKey));
    }
}
