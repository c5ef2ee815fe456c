/*
 * Captures an activity, a server url and a callback, so that NeoManager.showServerView runs later
 * on whatever thread or handler this Runnable is given to. All three fields are fixed at
 * construction.
 */
package com.fenlevo.neosdk;

import android.app.Activity;

import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;
import com.fenlevo.neosdk.module.NeoManager;

public final class ServerViewTask implements Runnable {
    public final Activity activity;
    public final String serverUrl;
    public final NeoServerCallBack callback;


    public ServerViewTask(Activity activity, String serverUrl, NeoServerCallBack callback) {
        this.activity = activity;
        this.serverUrl = serverUrl;
        this.callback = callback;
    }

    @Override
    public final void run() {
        NeoManager.getInstance().showServerView(activity, serverUrl, callback);
    }
}
