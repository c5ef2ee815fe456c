package app.ui;

/**
 * Runnable that calls the String callback with an empty result.
 */
public final class EmptyCallbackTask2 implements Runnable {
    public final Callback3 callback;

    public EmptyCallbackTask2(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback("");
    }
}
