/*
 * Runnable that forwards the pay URL and the owning CreateOrderTask's forceRefresh flag to its
 * manager's onPay.
 */
package com.fenlevo.neosdk.module.pay;

public final class PayCallbackTask implements Runnable {
    public final CreateOrderTask owner;
    public final String payUrl;

    public PayCallbackTask(final CreateOrderTask owner, final String payUrl) {
        this.owner = owner;
        this.payUrl = payUrl;
    }

    @Override
    public final void run() {
        owner.manager.onPay(payUrl, owner.forceRefresh);
    }
}
