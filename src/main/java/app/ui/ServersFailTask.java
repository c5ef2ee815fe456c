/*
 * Holds an error code and a message, and when run passes them to the callback's
 * onMyServersListFail, so the failure is delivered on whichever thread runs the task.
 */
package app.ui;

import com.fenlevo.neosdk.callback.ServersCallBack;

public final class ServersFailTask implements Runnable {
    public final int errorCode;
    public final String message;
    public final ServersCallBack callback;

    public ServersFailTask(ServersCallBack callback, int errorCode, String message) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.onMyServersListFail(this.errorCode, this.message);
    }
}
