/*
 * Reports a payment failure to the InitCallBack held by the handler's payRequest, turning the int
 * code into a string (5 becomes "5"); when that callback is null, nothing happens.
 */
package app.ui;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class PayFailRunnable implements Runnable {
    public final int code;
    public final String message;
    public final CommonCallBackHandler owner;

    public PayFailRunnable(CommonCallBackHandler commonCallBackHandler, int code, String message) {
        this.owner = commonCallBackHandler;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        InitCallBack initCallBack = this.owner.payRequest.callback;
        if (initCallBack != null) {
            initCallBack.onPayFail(this.code + "", this.message);
        }
    }
}
