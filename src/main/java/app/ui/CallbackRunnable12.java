/*
 * Runnable that, when run, passes the message fixed at construction to the callback field of the
 * given UserInfoTask.
 */
package app.ui;

public final class CallbackRunnable12 implements Runnable {
    public final UserInfoTask callbackHolder;
    public final String message;

    public CallbackRunnable12(UserInfoTask q, String s) {
        this.callbackHolder = q;
        this.message = s;
    }

    @Override
    public void run() {
        callbackHolder.callback.callback(message);
    }
}
