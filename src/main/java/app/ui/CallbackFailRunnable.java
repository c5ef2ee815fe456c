/*
 * Reports failure to the stored Callback2 when run, always passing code -1 and an empty message.
 */
package app.ui;

public final class CallbackFailRunnable implements Runnable {
    public final Callback2 callback;

    public CallbackFailRunnable(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback(-1, "");
    }
}
