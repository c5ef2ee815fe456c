/*
 * When run, passes the literal string success to the stored Callback3 target.
 */
package app.ui;

public final class SuccessCallbackRunnable3 implements Runnable {

    public final Callback3 target;

    public SuccessCallbackRunnable3(Callback3 target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.callback("success");
    }
}
