/*
 * A TimerTask that calls getProductList again on the given PayMPay with its stored activity. It
 * reads the static initCallBack when the timer fires, so it uses whatever callback is set at that
 * moment.
 */
package com.fenlevo.neosdk.module.pay;

import java.util.TimerTask;

public final class ProductListRetryTask extends TimerTask {
    public final PayMPay payInstance;
    public final boolean forceRefresh;

    public ProductListRetryTask(PayMPay payInstance, boolean forceRefresh) {
        this.payInstance = payInstance;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        this.payInstance.getProductList(this.payInstance.activity, PayMPay.initCallBack, this.forceRefresh);
    }
}
