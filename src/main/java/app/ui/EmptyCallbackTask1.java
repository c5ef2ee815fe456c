package app.ui;

/**
 * Runnable that calls the String callback with an empty result.
 */
public final class EmptyCallbackTask1 implements Runnable {
    public final Callback3 callback;

    public EmptyCallbackTask1(Callback3 callback) {
        this.callback = callback;
    }

    /**
     * Delivers an empty string, not null, to the callback.
     */
    @Override
    public void run() {
        // Sends an empty string, never null, to the callback.
        callback.callback("");
    }
}
