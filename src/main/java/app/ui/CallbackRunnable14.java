/*
 * Runnable that calls the stored callback with an empty string each time it runs, passing no other
 * data.
 */
package app.ui;

public final class CallbackRunnable14 implements Runnable {
    public final Callback3 callback;

    public CallbackRunnable14(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.callback("");
    }
}
