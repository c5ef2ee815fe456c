/*
 * Wraps a Callback3 and a fixed message so the callback can be posted and run later as a Runnable.
 */
package app.ui;

public final class CallbackRunnable2 implements Runnable {
    public final Callback3 callback;
    public final String message;

    public CallbackRunnable2(Callback3 callback3, String message) {
        this.callback = callback3;
        this.message = message;
    }

    @Override
    public final void run() {
        callback.callback(message);
    }

}
