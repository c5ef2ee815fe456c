/*
 * Wraps a callback and a message in a Runnable, so the callback runs with that message when the
 * task is posted.
 */
package app.ui;

public final class CallbackRunner3 implements Runnable {
    public final Callback3 callback;
    public final String message;

    public CallbackRunner3(Callback3 callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        callback.callback(message);
    }
}
