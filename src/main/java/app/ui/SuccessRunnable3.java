/*
 * Passes a message to the success callback of the NoticeFetchTask it holds, at whatever point the
 * runnable is run.
 */
package app.ui;

public final class SuccessRunnable3 implements Runnable {
    public final NoticeFetchTask holder;
    public final String message;

    public SuccessRunnable3(NoticeFetchTask holder, String message) {
        this.holder = holder;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.callback.onSuccess(this.message);
    }
}
