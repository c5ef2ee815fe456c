package app.ui;

public final class CallbackRunner2 implements Runnable {
    public final ResultCallback2 callback;

    public CallbackRunner2(ResultCallback2 resultCallback2) {
        this.callback = resultCallback2;
    }

    @Override
    public final void run() {
        // The callback always receives an empty string, never null.
        this.callback.callback("");
    }
}
