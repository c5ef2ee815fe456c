/*
 * Runnable that calls onPaySuccess on the static InitManager.initCallback, which must be set
 * before the runnable runs.
 */
package app.ui;

public final class PaySuccessRunnable implements Runnable {
    public PaySuccessRunnable() {
    }

    @Override
    public void run() {
        InitManager.initCallback.onPaySuccess();
    }
}
