/*
 * Runnable that calls the held Callback3 with an empty string, on whichever thread runs it.
 */
package app.ui;

public final class EmptyCallbackTask8 implements Runnable {
    public final Callback3 callback;

    public EmptyCallbackTask8(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
