/*
 * Calls the callback held inside the given CallbackForwarder with the string "success" when run.
 */
package app.ui;

/**
 * 以 "success" 结果执行回调
 */

public final class SuccessCallbackRunnable2 implements Runnable {
    public final CallbackForwarder callback;

    public SuccessCallbackRunnable2(CallbackForwarder callbackForwarder) {
        this.callback = callbackForwarder;
    }

    @Override
    public final void run() {
        this.callback.callback.callback("success");
    }
}
