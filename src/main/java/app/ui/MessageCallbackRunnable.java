/*
 * A Runnable that captures a message string at construction and passes it to the owning
 * VerifyGoogleAuthorizeTask's callback when run.
 */
package app.ui;

public final class MessageCallbackRunnable implements Runnable {
    public final VerifyGoogleAuthorizeTask owner;
    public final String message;

    public MessageCallbackRunnable(VerifyGoogleAuthorizeTask owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.callback.callback(message);
    }
}
