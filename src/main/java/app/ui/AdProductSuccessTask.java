/*
 * Runnable that, when run, passes its stored product id to the onAdProductSuccess method of the
 * callback held by the given IaaProductListTask.
 */
package app.ui;

public final class AdProductSuccessTask implements Runnable {
    public final IaaProductListTask listener;
    public final String productId;

    public AdProductSuccessTask(IaaProductListTask iaaProductListTask, String str) {
        this.listener = iaaProductListTask;
        this.productId = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.callback.onAdProductSuccess(this.productId);
    }
}
