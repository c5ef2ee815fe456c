package app.ui;

/**
 * Reports an empty string, never null, to the callback.
 */
public final class EmptyCallbackDispatcher implements Runnable {


    public final Callback2 callback;

    public EmptyCallbackDispatcher(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
