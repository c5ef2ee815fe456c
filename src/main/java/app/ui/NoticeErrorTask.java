/*
 * Runnable that reports error 1900003 with the message "notice is null!" to the owning task's
 * callback.
 */
package app.ui;

public final class NoticeErrorTask implements Runnable {
    public final NoticeFetchTask holder;

    public NoticeErrorTask(NoticeFetchTask noticeFetchTask) {
        this.holder = noticeFetchTask;
    }

    @Override
    public final void run() {
        holder.callback.onError(1900003, "notice is null!");
    }
}
