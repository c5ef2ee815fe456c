/*
 * Runnable that reports failure to its RebindMobileTask's callback as code -1 with an empty
 * message.
 */
package app.ui;

public final class FailureCallbackRunner implements Runnable {
    public final RebindMobileTask owner;

    public FailureCallbackRunner(RebindMobileTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.callback(-1, "");
    }
}
