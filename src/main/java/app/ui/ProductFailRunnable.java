package app.ui;

import com.fenlevo.neosdk.callback.InitCallBack;

/**
 * Reports a failed product list fetch of a running payment to the manager's init callback, if
 * any. Unlike PayFailRunnable2 it shows no toast; ProductHttpTask toasts where it needs one.
 */
public final class ProductFailRunnable implements Runnable {
    public final PaymentManager owner;
    public final int code;
    public final String message;

    public ProductFailRunnable(PaymentManager owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        InitCallBack initCallback = owner.initCallback;
        if (initCallback != null) {
            // The code is passed as its decimal string.
            initCallback.onPayFail(code + "", message);
        }
    }
}
