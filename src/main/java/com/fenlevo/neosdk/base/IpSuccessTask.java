/*
 * Holds an IP string and an InfoCallBack so the onIPSucces call can be handed to a thread or
 * handler as a Runnable.
 */
package com.fenlevo.neosdk.base;

import com.fenlevo.neosdk.callback.InfoCallBack;

public final class IpSuccessTask implements Runnable {
    public final InfoCallBack callBack;
    public final String ip;

    public IpSuccessTask(InfoCallBack callBack, String ip) {
        this.callBack = callBack;
        this.ip = ip;
    }

    @Override
    public final void run() {
        callBack.onIPSucces(ip);
    }
}
