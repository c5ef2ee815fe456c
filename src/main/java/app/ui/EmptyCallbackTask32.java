/*
 * Runnable that, when run, calls the Callback3 given at construction with an empty string.
 */
package app.ui;

public final class EmptyCallbackTask32 implements Runnable {
    public final Callback3 callback;

    public EmptyCallbackTask32(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
