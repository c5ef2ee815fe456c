/*
 * Wraps one call of a callback with a fixed string, so that the call can be passed on and run as a
 * Runnable.
 */
package app.ui;

public final class CallbackRunnable22 implements Runnable {
    public final Callback3 callback;
    public final String result;

    public CallbackRunnable22(Callback3 callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        this.callback.callback(this.result);
    }
}
