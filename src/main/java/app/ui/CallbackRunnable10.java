package app.ui;

/**
 * Delivers an empty callback result from a background task.
 */
public final class CallbackRunnable10 implements Runnable {
    public final Callback3 callback;

    /**
     * @param callback The callback to invoke.
     */
    public CallbackRunnable10(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback must be non-null. It receives an empty string.
        callback.callback("");
    }
}
