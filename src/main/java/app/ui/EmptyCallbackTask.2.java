package app.ui;

/**
 * When run, passes an empty string to callback, which must not be null.
 */
public final class EmptyCallbackTask implements Runnable {
    public final StringCallback callback;

    public EmptyCallbackTask(StringCallback callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StringCallback stringCallback = callback;
        stringCallback.callback("");
    }
}
