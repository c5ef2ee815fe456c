/*
 * Calls onSuccess on the share callback of the holder's owner when run.
 */
package app.ui;

public final class SuccessRunnable5 implements Runnable {
    public final FacebookShareCallback holder;

    public SuccessRunnable5(FacebookShareCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.owner.shareCallback.onSuccess();
    }
}
