/*
 * When run, calls the held Callback3 with an empty string, so an empty result can be posted as a
 * Runnable.
 */
package app.ui;

public final class EmptyCallbackRunnable4 implements Runnable {
    public final Callback3 callback;

    public EmptyCallbackRunnable4(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
