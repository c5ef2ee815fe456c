/*
 * Runnable that hands the repository's cachedResult to the stored callback when it runs, so the
 * field is read at run time and not when the runnable is built.
 */
package app.ui;

import com.ixsazo.neo_user.viewmodel.OrderLoadCallback;

public final class CallbackResultRunnable implements Runnable {
    public final OrderFlowRepository result;
    public final Callback3 callback;

    public CallbackResultRunnable(OrderFlowRepository result, OrderLoadCallback orderLoadCallback) {
        this.result = result;
        this.callback = orderLoadCallback;
    }

    @Override
    public final void run() {
        callback.callback(result.cachedResult);
    }
}
