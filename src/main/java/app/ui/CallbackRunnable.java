/*
 * Adapts a Callback3 into a Runnable; each run call invokes its callback with an empty string.
 */
package app.ui;

public final class CallbackRunnable implements Runnable {
    public final Callback3 callback;

    public CallbackRunnable(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
