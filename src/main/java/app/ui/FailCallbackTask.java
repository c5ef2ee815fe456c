/*
 * When run, reports failure by passing -1 to the stored callback.
 */
package app.ui;

public final class FailCallbackTask implements Runnable {
    public final Callback3 callback;

    public FailCallbackTask(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback(-1);
    }
}
