/*
 * Holds a server list string and a ServersCallBack so that, whenever this runnable is run, the
 * list is delivered through onMyServersListSucess.
 */
package app.ui;

import com.fenlevo.neosdk.callback.ServersCallBack;

/**
 * Runnable for executing server callback
 */
public final class ServersCallbackRunnable implements Runnable {
    public final ServersCallBack callback;
    public final String serverList;
    
    public ServersCallbackRunnable(ServersCallBack callback, String serverList) {
        this.callback = callback;
        this.serverList = serverList;
    }
    
    @Override
    public final void run() {
        callback.onMyServersListSucess(serverList);
    }
}
