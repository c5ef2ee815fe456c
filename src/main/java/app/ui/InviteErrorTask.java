/*
 * Runnable that reports an invite failure by calling the InviteCallBack's onError with the stored
 * code and message on whichever thread runs it.
 */
package app.ui;

import com.fenlevo.neosdk.callback.InviteCallBack;

public final class InviteErrorTask implements Runnable {
    public final InviteCallBack callback;
    public final int errorCode;
    public final String errorMessage;

    public InviteErrorTask(InviteCallBack callback, int errorCode, String errorMessage) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        this.callback.onError(this.errorCode, this.errorMessage);
    }
}
