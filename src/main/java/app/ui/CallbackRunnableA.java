/*
 * Runnable that invokes the stored Callback3 with an empty string when run.
 */
package app.ui;

public final class CallbackRunnableA implements Runnable{
    public final Callback3 callback;

    public CallbackRunnableA(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback("");
    }
}
