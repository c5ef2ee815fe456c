package app.ui;

public final class StringCallbackRunner implements Runnable {
    public final ResultCallback callback;

    public StringCallbackRunner(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback("");
    }
}
