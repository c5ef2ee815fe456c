package app.ui;

/**
 * Invokes the callback with an empty string as its result.
 */
public final class CallbackEmptyRunnable2 implements Runnable {
    public final ResultCallback2 callback;

    public CallbackEmptyRunnable2(ResultCallback2 ze1) {
        this.callback = ze1;
    }

    @Override
    public void run() {
        callback.callback("");
    }
}
