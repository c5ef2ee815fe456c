/*
 * Invokes the stored Callback3 with 0, boxed to an Integer, when run.
 */
package app.ui;

public final class ZeroCallbackRunnable implements Runnable {

    public final Callback3 callback;

    public ZeroCallbackRunnable(Callback3 resultCallback2) {
        this.callback = resultCallback2;
    }

    @Override
    public final void run() {
        this.callback.callback(0);
    }
}
