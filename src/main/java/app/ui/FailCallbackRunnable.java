/*
 * Passes -1 to the stored Callback3 when run.
 */
package app.ui;

public final class FailCallbackRunnable implements Runnable {
    public final Callback3 callback;

    public FailCallbackRunnable(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback(-1);
    }
}
