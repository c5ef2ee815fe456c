/*
 * Runnable that hands the stored JSON, serialized with toString, to the servers callback's success
 * method on whichever thread runs it.
 */
package app.ui;

import com.fenlevo.neosdk.callback.ServersCallBack;

import org.json.JSONObject;

public final class ServersListNotifier2 implements Runnable {
    public final ServersCallBack listener;
    public final JSONObject json;

    public ServersListNotifier2(ServersCallBack listener, JSONObject json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public final void run() {
        listener.onServersListSuccess(json.toString());
    }
}
