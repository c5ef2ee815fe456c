/*
 * Reports a successful payment through the pay manager's payallBack, reached through the
 * acknowledge listener; payallBack must be non-null when this runs.
 */
package com.fenlevo.neosdk.module.pay;

public final class PaySuccessCallbackRunnable implements Runnable {
    public final AcknowledgeResponseListener holder;

    public PaySuccessCallbackRunnable(AcknowledgeResponseListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.manager.payallBack.onPaySuccess();
    }
}
