/*
 * Defers a Callback2 call: when run, it passes the stored code to the callback with an empty
 * string as the message.
 */
package app.ui;

public final class CallbackCodeRunnable implements Runnable {
    public final Callback2 callback;
    public final int code;

    public CallbackCodeRunnable(Callback2 callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void run() {
        this.callback.callback(this.code, "");
    }
}
