/*
 * Requests the product list again through the PayMPay singleton, using the pay manager's activity
 * and payallBack and passing forceRefresh unchanged as the last argument of getProductList.
 */
package com.fenlevo.neosdk.module.pay;

public final class ProductListRefreshTask implements Runnable {
    public final PayManager payManager;
    public final boolean forceRefresh;

    public ProductListRefreshTask(PayManager payManager, boolean forceRefresh) {
        this.payManager = payManager;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        PayMPay.getInstance().getProductList(this.payManager.act, this.payManager.payallBack, this.forceRefresh);
    }
}
