/*
 * Runnable that, when run, invokes the wrapped Callback3 with an empty string as its result.
 */
package app.ui;

public final class CallbackTask8 implements Runnable {
    public final Callback3 callback;

    public CallbackTask8(Callback3 resultCallback2) {
        this.callback = resultCallback2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.callback("");
    }
}
