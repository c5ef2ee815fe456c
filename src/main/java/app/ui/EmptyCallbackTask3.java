package app.ui;

/**
 * Runnable that calls the String callback with an empty result.
 */
public final class EmptyCallbackTask3 implements Runnable {
    public final Callback3 callback;

    public EmptyCallbackTask3(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback always receives an empty string, not null.
        callback.callback("");
    }
}
