package app.ui;

// Calls the wrapped callback back with an empty string
public final class CallbackRunnable6 implements Runnable {

    public final Callback3 callback;

    /**
     * The callback is called as given when run, with no null check.
     */
    public CallbackRunnable6(Callback3 c) {
        this.callback = c;
    }

    @Override
    public void run() {
        callback.callback("");
    }

}
