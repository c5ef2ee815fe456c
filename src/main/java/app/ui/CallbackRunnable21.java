/*
 * When run, passes the stored message to the owning UserDetailTask's callback. As a Runnable it
 * can be handed to another thread.
 */
package app.ui;

public final class CallbackRunnable21 implements Runnable {
    public final UserDetailTask owner;
    public final String message;

    public CallbackRunnable21(UserDetailTask owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        owner.callback.callback(message);
    }
}
