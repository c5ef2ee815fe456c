/*
 * Packages one callback invocation as a Runnable, so the executor picks the thread; run logs the
 * message, then passes code and message unchanged to the callback.
 */
package com.fenlevo.neosdk.base.http;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.LVCallback;

public final class CallbackTask implements Runnable {
    public final String message;
    public final LVCallback callback;
    public final int code;

    public CallbackTask(String message, LVCallback callback, int code) {
        this.message = message;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void run() {
        NeoLog.i("call", "do callback str:", this.message);
        this.callback.call(this.code, this.message);
    }
}
