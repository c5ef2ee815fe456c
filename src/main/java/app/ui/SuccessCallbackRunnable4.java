/*
 * Sends the string "success" to the callback of the owning DelGuideTask when run.
 */
package app.ui;

public final class SuccessCallbackRunnable4 implements Runnable {
    public final DelGuideTask owner;

    public SuccessCallbackRunnable4(DelGuideTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        owner.callback.callback("success");
    }
}
