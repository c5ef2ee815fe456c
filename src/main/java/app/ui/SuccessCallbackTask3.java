/*
 * When run, calls the target task's callback with the stored result code and the message
 * "success". The callback is read from the target at that moment, not at construction.
 */
package app.ui;

public final class SuccessCallbackTask3 implements Runnable {
    public final RebindMobileTask target;
    public final int resultCode;

    public SuccessCallbackTask3(RebindMobileTask target, int resultCode) {
        this.target = target;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        target.callback.callback(resultCode, "success");
    }
}
