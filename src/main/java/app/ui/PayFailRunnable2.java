/*
 * Holds an error code and message for PaymentManager. The callback gets the code as a decimal
 * string, so 404 becomes "404", and the toast gets the message and the raw int.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.InitCallBack;

// Reports a failed payment to the init callback, if any, and shows a toast
public final class PayFailRunnable2 implements Runnable {

    public final PaymentManager owner;
    public final int code;
    public final String message;

    public PayFailRunnable2(PaymentManager owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        InitCallBack initCallback = owner.initCallback;
        if (initCallback != null) {
            initCallback.onPayFail(code + "", message);
        }

        // The toast is shown whether or not a callback is set.
        NeoUtils.showToast(owner.activity, message, code);
    }
}
