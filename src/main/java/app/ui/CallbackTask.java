/*
 * A runnable that, when run, reports code with an empty message through the callback held by the
 * given RebindMobileTask.
 */
package app.ui;

public final class CallbackTask implements Runnable {
    public final RebindMobileTask callbackHolder;
    public final int code;

    public CallbackTask(RebindMobileTask rebindMobileTask, int i) {
        this.callbackHolder = rebindMobileTask;
        this.code = i;
    }

    @Override
    public final void run() {
        this.callbackHolder.callback.callback(this.code, "");
    }
}
