/*
 * When run, passes an empty string to the stored Callback3, which must not be null.
 */
package app.ui;

public final class EmptyCallbackTask5 implements Runnable {
    public final Callback3 callback;

    public EmptyCallbackTask5(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
