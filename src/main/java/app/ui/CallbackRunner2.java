/*
 * Runnable that, when run, calls the stored Callback3 with an empty string.
 */
package app.ui;

public final class CallbackRunner2 implements Runnable {
    public final Callback3 callback;

    public CallbackRunner2(Callback3 resultCallback2) {
        this.callback = resultCallback2;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
