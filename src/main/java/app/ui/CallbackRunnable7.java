/*
 * Defers a Callback2 call: when run, it passes the stored code together with an empty message
 * string.
 */
package app.ui;

public final class CallbackRunnable7 implements Runnable {
    public final Callback2 callback;
    public final int code;

    public CallbackRunnable7(Callback2 callback2, int i) {
        this.callback = callback2;
        this.code = i;
    }

    @Override
    public final void run() {
        this.callback.callback(this.code, "");
    }
}
