/*
 * Runnable that invokes the wrapped callback with an empty string.
 */
package app.ui;

public final class EmptyCallbackRunner implements Runnable {
    public final Callback3 callback;

    public EmptyCallbackRunner(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.callback("");
    }
}
