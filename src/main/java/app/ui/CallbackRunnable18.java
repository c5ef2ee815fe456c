/*
 * Runnable that, when run, passes -1, boxed as an Integer, to the stored Callback3.
 */
package app.ui;

public final class CallbackRunnable18 implements Runnable {
    public final Callback3 callback;

    public CallbackRunnable18(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback(-1);
    }
}
