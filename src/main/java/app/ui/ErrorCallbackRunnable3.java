/*
 * Carries an error code and message to InvitePeopleCallBack.onError when run, so the error can be
 * delivered on whichever thread runs it.
 */
package app.ui;

import com.fenlevo.neosdk.callback.InvitePeopleCallBack;

public final class ErrorCallbackRunnable3 implements Runnable {
    public final InvitePeopleCallBack callback;
    public final int code;
    public final String message;

    public ErrorCallbackRunnable3(InvitePeopleCallBack callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.onError(this.code, this.message);
    }
}
