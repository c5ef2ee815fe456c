/*
 * Runnable that hands the wrapped callback an empty string when it runs.
 */
package app.ui;

public final class CallbackEmptyTask implements Runnable {
    public final Callback3 callback;

    public CallbackEmptyTask(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
