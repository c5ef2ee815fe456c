/*
 * When run, calls the callback held by an UnbindGoogleTask with the string stored at construction.
 */
package app.ui;

public final class CallbackRunnable17 implements Runnable {
    public final UnbindGoogleTask target;
    public final String value;

    public CallbackRunnable17(UnbindGoogleTask unbindGoogleTask, String str) {
        this.target = unbindGoogleTask;
        this.value = str;
    }

    @Override
    public final void run() {
        this.target.callback.callback(this.value);
    }
}
