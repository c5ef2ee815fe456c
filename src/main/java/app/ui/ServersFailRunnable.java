/*
 * Captures one error code and message so that run, whenever and wherever it is executed, reports
 * exactly that failure to the ServersCallBack through onMyServersListFail.
 */
package app.ui;

import com.fenlevo.neosdk.callback.ServersCallBack;

public final class ServersFailRunnable implements Runnable {
    public final ServersCallBack callback;
    public final int errorCode;
    public final String errorMessage;

    public ServersFailRunnable(ServersCallBack callback, int errorCode, String errorMessage) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        this.callback.onMyServersListFail(this.errorCode, this.errorMessage);
    }
}
