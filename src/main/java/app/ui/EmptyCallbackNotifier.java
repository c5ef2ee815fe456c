package app.ui;

/**
 * Reports an empty string, never null, to the callback.
 */
public final class EmptyCallbackNotifier implements Runnable {


    public final Callback2 callback;

    public EmptyCallbackNotifier(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
