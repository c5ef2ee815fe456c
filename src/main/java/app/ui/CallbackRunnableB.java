/*
 * Runnable whose run passes an empty string to the stored Callback3.
 */
package app.ui;

public final class CallbackRunnableB implements Runnable{
    public final Callback3 callback;

    public CallbackRunnableB(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback("");
    }
}
