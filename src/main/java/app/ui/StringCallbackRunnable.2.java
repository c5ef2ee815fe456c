package app.ui;

/**
 * Passes the captured message to the owner's callback when run.
 */
public final class StringCallbackRunnable implements Runnable {
    public final Callback3 owner;
    public final String message;

    public StringCallbackRunnable(Callback3 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.callback(message);
    }
}
