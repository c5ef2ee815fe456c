/*
 * Holds a time string and an InfoCallBack so the onTimeSucces call can be handed to a thread or
 * handler as a Runnable.
 */
package com.fenlevo.neosdk.base;

import com.fenlevo.neosdk.callback.InfoCallBack;

public final class TimeSuccessTask implements Runnable {
    public final InfoCallBack callBack;
    public final String time;

    public TimeSuccessTask(InfoCallBack callBack, String time) {
        this.callBack = callBack;
        this.time = time;
    }

    @Override
    public final void run() {
        callBack.onTimeSucces(time);
    }
}
