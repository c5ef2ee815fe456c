package app.ui;

/**
 * Runnable that invokes the String callback with the result string.
 */
public final class CallbackStringTask implements Runnable {
    public final Callback3 callback;
    public final String value;

    public CallbackStringTask(Callback3 callback, String value) {
        this.callback = callback;
        this.value = value;
    }

    /**
     * Passes the stored value as given, null included, on whichever thread runs this.
     */
    @Override
    public void run() {
        callback.callback(value);
    }
}
