/*
 * Delivers an empty-string result to its Callback3 when run; the callback must be non-null.
 */
package app.ui;

public final class CallbackEmptyRunnable implements Runnable {
    public final Callback3 callback;

    public CallbackEmptyRunnable(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
