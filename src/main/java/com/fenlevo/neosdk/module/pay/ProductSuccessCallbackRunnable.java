/*
 * Hands the fetched product list to the static PayMPay.initCallBack. If that call throws,
 * including when initCallBack is null, the error is turned into a product failure with code
 * 1903005 through onProductFail and logged.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.List;

public final class ProductSuccessCallbackRunnable implements Runnable {
    public final PayMPay payInstance;
    public final List products;

    public ProductSuccessCallbackRunnable(PayMPay payInstance, List products) {
        this.payInstance = payInstance;
        this.products = products;
    }

    @Override
    public final void run() {
        try {
            PayMPay.initCallBack.onProductSuccess(this.products);
        } catch (Exception e) {
            this.payInstance.onProductFail(1903005, "Exception:" + e);
            NeoLog.e("onProductSuccess", "payment to onProductSuccess Exception:", e);
        }
    }
}
