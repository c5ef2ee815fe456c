/*
 * Runnable that, when run, calls onSuccess on the shareCallBack of its ShareHelper.
 */
package app.ui;

public final class SuccessNotifier implements Runnable {
    public final ShareHelper task;

    public SuccessNotifier(ShareHelper task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.shareCallBack.onSuccess();
    }
}
