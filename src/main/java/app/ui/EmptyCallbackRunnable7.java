/*
 * Runnable that, when run, calls the wrapped Callback3 with an empty string.
 */
package app.ui;

public final class EmptyCallbackRunnable7 implements Runnable {
    public final Callback3 callback;

    public EmptyCallbackRunnable7(Callback3 ze1) {
        this.callback = ze1;
    }

    @Override
    public void run() {
        callback.callback("");
    }
}
