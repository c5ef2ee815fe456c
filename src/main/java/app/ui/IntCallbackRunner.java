package app.ui;

public final class IntCallbackRunner implements Runnable {
    public final StatusCallback callback;

    public IntCallbackRunner(StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.callback(-1, "");
    }
}
