/*
 * Passes a stored message to a Callback3 when run, so a string result can be delivered later as a
 * Runnable.
 */
package app.ui;

public final class ValueCallbackRunnable implements Runnable {
    public final Callback3 callback;
    public final String message;

    public ValueCallbackRunnable(Callback3 callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.callback(this.message);
    }
}
