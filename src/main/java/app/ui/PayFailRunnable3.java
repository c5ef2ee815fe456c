/*
 * Reports a payment failure to InitManager.initCallback with the fixed code 1903014, as a string,
 * and the stored message.
 */
package app.ui;

public final class PayFailRunnable3 implements Runnable {

    public final int code = 1903014;
    public final String message;

    public PayFailRunnable3(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        InitManager.initCallback.onPayFail(code+"", message);
    }
}
