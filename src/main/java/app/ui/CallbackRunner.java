/*
 * Runnable that invokes the wrapped Callback3 with an empty string when run.
 */
package app.ui;

public final class CallbackRunner implements Runnable {
    public final Callback3 callback;

    public CallbackRunner(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
