/*
 * Passes an empty string to the stored Callback3 when run.
 */
package app.ui;

public final class EmptyCallbackRunnable10 implements Runnable {
    public final Callback3 callback;

    public EmptyCallbackRunnable10(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback("");
    }
}
