/*
 * Stores a Callback3 target and one message; each run passes that same message to the target's
 * callback.
 */
package app.ui;

public final class CallbackRunnable11 implements Runnable {

    public final Callback3 target;
    public final String message;

    public CallbackRunnable11(Callback3 target, String message) {
        this.target = target;
        this.message = message;
    }

    @Override
    public final void run() {
        this.target.callback(this.message);
    }
}
