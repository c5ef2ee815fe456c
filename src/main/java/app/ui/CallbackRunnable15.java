/*
 * Runs a Callback3 with an empty string whenever it is executed as a Runnable.
 */
package app.ui;

public final class CallbackRunnable15 implements Runnable {

    public final Callback3 callback;

    public CallbackRunnable15(Callback3 callback) {
        this.callback = callback;
    }

    public final void run() {
        this.callback.callback("");
    }
}
