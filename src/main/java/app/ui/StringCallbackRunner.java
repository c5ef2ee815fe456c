/*
 * Runnable that, when run, invokes its Callback3 with an empty string as the argument.
 */
package app.ui;

public final class StringCallbackRunner implements Runnable {
    public final Callback3 callback;

    public StringCallbackRunner(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
