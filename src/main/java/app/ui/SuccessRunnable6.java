/*
 * When run, passes the stored message to the owning SensitiveTextCheckTask's callback onSuccess.
 * As a Runnable it can be handed to another thread.
 */
package app.ui;

public final class SuccessRunnable6 implements Runnable {
    public final SensitiveTextCheckTask owner;
    public final String message;

    public SuccessRunnable6(SensitiveTextCheckTask owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        this.owner.callback.onSuccess(this.message);
    }
}
