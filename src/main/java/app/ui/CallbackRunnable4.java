/*
 * Runnable that calls the given Callback3 with an empty string as its result.
 */
package app.ui;

public final class CallbackRunnable4 implements Runnable {
    public final Callback3 callback;

    public CallbackRunnable4(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
