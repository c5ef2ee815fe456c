/*
 * Runnable that, when run, passes an empty string to the held Callback3.
 */
package app.ui;

public final class EmptyResultRunnable2 implements Runnable {
    public final Callback3 callback;

    public EmptyResultRunnable2(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }

}
