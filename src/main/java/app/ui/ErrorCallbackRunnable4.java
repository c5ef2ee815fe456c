/*
 * Runnable that, when run, calls the stored Callback2 with -1 and an empty string.
 */
package app.ui;

public final class ErrorCallbackRunnable4 implements Runnable {
    public final Callback2 callback;

    public ErrorCallbackRunnable4(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback(-1, "");
    }
}
