/*
 * When run, passes the stored code and an empty message string to the callback held by the
 * send-code task.
 */
package app.ui;

public final class CallbackRunnable20 implements Runnable {

    public final SendCodeTask2 target;
    public final int code;

    public CallbackRunnable20(SendCodeTask2 target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
       target.callback.callback(code, "");
    }
}
