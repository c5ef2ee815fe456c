/*
 * Calls the callback with -1 and an empty string when run.
 */
package app.ui;

public final class CallbackErrorRunnable implements Runnable {
    public final Callback2 callback;

    public CallbackErrorRunnable(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback(-1, "");
    }
}
