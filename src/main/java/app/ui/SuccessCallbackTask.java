/*
 * Runnable that passes the stored code and the fixed message success to target.callback.
 */
package app.ui;

public final class SuccessCallbackTask implements Runnable {

    public final int code;
    public final Callback2 target;
    
    public SuccessCallbackTask(Callback2 target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        target.callback(code, "success");
    }
}
