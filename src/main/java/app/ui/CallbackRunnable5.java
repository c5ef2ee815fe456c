/*
 * Hands a stored message to the owner's callback when run, so delivering that message can be
 * scheduled as a Runnable.
 */
package app.ui;

public final class CallbackRunnable5 implements Runnable {
    public final GoogleAuthorizeTask2 owner;
    public final String message;

    public CallbackRunnable5(GoogleAuthorizeTask2 googleAuthorizeTask, String str) {
        this.owner = googleAuthorizeTask;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.callback.callback(this.message);
    }
}
