/*
 * Runnable that, when run, invokes its Callback2 with -1 and an empty string.
 */
package app.ui;

public final class IntCallbackRunner implements Runnable {
    public final Callback2 callback;

    public IntCallbackRunner(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback(-1, "");
    }
}
