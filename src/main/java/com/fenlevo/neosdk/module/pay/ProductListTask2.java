/*
 * Forwards a product-list request to the PayMPay singleton with PayManager's activity and pay
 * callback, passing forceRefresh unchanged to getProductList.
 */
package com.fenlevo.neosdk.module.pay;

/**
 * 请求商品列表
 */
public final class ProductListTask2 implements Runnable {
    public final boolean forceRefresh;
    public final PayManager payManager;

    public ProductListTask2(PayManager payManager, boolean forceRefresh) {
        this.payManager = payManager;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        PayMPay.getInstance().getProductList(payManager.act, payManager.payallBack, forceRefresh);
    }
}
