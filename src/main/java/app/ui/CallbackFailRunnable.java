package app.ui;

/**
 * Reports failure to the callback as code -1 with an empty message.
 */
public final class CallbackFailRunnable implements Runnable {
    public final Callback2 callback;

    public CallbackFailRunnable(Callback2 p0) {
        this.callback = p0;
    }

    @Override
    public final void run() {
        this.callback.callback(-1, "");
    }
}
