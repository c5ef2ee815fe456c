/*
 * Runnable that, when run, passes an empty string to the held Callback3.
 */
package app.ui;

public final class EmptyCallbackTask4 implements Runnable {
    public final Callback3 callback;

    public EmptyCallbackTask4(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback("");
    }
}
