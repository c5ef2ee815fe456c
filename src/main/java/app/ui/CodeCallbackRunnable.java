/*
 * Delivers the stored int to the callback with an empty string as its second argument, so the call
 * can be posted to another thread.
 */
package app.ui;

public final class CodeCallbackRunnable implements Runnable {

    public final Callback2 callback;
    public final int i;

    public CodeCallbackRunnable(Callback2 resultCallback, int i) {
        this.callback = resultCallback;
        this.i = i;
    }

    @Override
    public final void run() {
        this.callback.callback(this.i, "");
    }
}
