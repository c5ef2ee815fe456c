/*
 * Invokes the stored Callback3 with an empty string when run, so the call can be posted to another
 * thread.
 */
package app.ui;

public final class EmptyResultRunnable3 implements Runnable {

    public final Callback3 callback;

    public EmptyResultRunnable3(Callback3 resultCallback2) {
        this.callback = resultCallback2;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
