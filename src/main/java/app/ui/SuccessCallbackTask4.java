/*
 * Runnable that hands the stored data to the InviteDownloadTask's callback.onSuccess on whichever
 * thread runs it.
 */
package app.ui;

public final class SuccessCallbackTask4 implements Runnable {
    public final InviteDownloadTask callback;
    public final String data;
    public SuccessCallbackTask4(InviteDownloadTask task, String data) {
        this.callback = task;
        this.data = data;
    }
    @Override
    public final void run() {
        // Reads the task's callback field at run time, not when this task is created.
        this.callback.callback.onSuccess(data);
    }
}
