/*
 * Timer task that reloads the product list through pay.getProductList, using the pay's activity,
 * the shared static init callback and the stored reload flag.
 */
package com.fenlevo.neosdk.module.pay;

import java.util.TimerTask;

public final class ProductListTimerTask extends TimerTask {
    public final PayMPay pay;
    public final boolean reload;

    public ProductListTimerTask(PayMPay pay, boolean reload) {
        this.pay = pay;
        this.reload = reload;
    }

    @Override
    public final void run() {
        pay.getProductList(pay.activity, PayMPay.initCallBack, reload);
    }
}
