/*
 * Holds a result string and hands it to the callback when run, which lets the result be posted to
 * another thread.
 */
package app.ui;

public final class CallbackRunnable16 implements Runnable {
    public final Callback3 callback;
    public final String result;

    public CallbackRunnable16(Callback3 callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        this.callback.callback(this.result);
    }
}
