/*
 * When run, passes the stored code and the fixed message "success" to the owner's callback, so the
 * call can be posted to another thread.
 */
package app.ui;

public final class SuccessCallbackRunnable6 implements Runnable {
    public final Callback2 owner;
    public final int code;

    public SuccessCallbackRunnable6(Callback2 owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        owner.callback(this.code, "success");
    }
}
