/*
 * Runnable that, when run, calls the held Callback2 with code -1 and an empty string.
 */
package app.ui;

public final class CancelCallbackRunnable implements Runnable {
    public final Callback2 callback;

    public CancelCallbackRunnable(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback(-1, "");
    }
}
