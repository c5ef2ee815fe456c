/*
 * Runnable that holds an error code and message and delivers them to an InviteCallBack's onError
 * when run, so the delivery can be queued like any Runnable.
 */
package app.ui;

import com.fenlevo.neosdk.callback.InviteCallBack;

public final class InviteErrorRunnable implements Runnable {
    public final InviteCallBack callback;
    public final int code;
    public final String message;

    public InviteErrorRunnable(InviteCallBack callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        callback.onError(code, message);
    }
}
