/*
 * Runnable that, when run, calls the wrapped Callback3 with an empty string as its result.
 */
package app.ui;

public final class CallbackEmptyRunnable2 implements Runnable {
    public final Callback3 callback;

    public CallbackEmptyRunnable2(Callback3 ze1) {
        this.callback = ze1;
    }

    @Override
    public void run() {
        callback.callback("");
    }
}
