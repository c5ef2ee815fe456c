/*
 * Handles the Google Play product-details reply for one purchase. A response other than OK fails
 * with 1903001, and a null or empty list fails with 1903005. Otherwise the returned ProductDetails
 * are scanned for the entry whose id equals the productId in PayManager.mParams. A match is
 * passed, with the constructor's productId, to PayManager.pay; no match is another 1903005
 * failure. Each failure path logs an error, calls createOrderFail and never reaches pay.
 */
package com.fenlevo.neosdk.module.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.List;

public final class ProductDetailsListener implements ProductDetailsResponseListener {
    public final PayManager payManager;
    public final String productId;

    public ProductDetailsListener(PayManager payManager, String productId) {
        this.payManager = payManager;
        this.productId = productId;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            NeoLog.e("googlePay", "Google payment environment detection error! code = " + billingResult.getResponseCode(), "");
            payManager.createOrderFail(1903001, "Google payment environment detection error! code:" + billingResult.getResponseCode(), "", "");
            return;
        }
        if (list == null || list.isEmpty()) {
            NeoLog.e("googlePay", "Google Pay product list detection error! SkuDetails List.isEmpty !", "");
            payManager.createOrderFail(1903005, "Google Pay product list detection error! SkuDetails List.isEmpty !  code:" + billingResult.getResponseCode(), "", "");
            return;
        }
        ProductDetails skuDetails = null;
        // The loop does not stop at a match, so if several entries share the id, the last one is
        // used; every entry is logged on the way.
        for (Object o : list) {
            ProductDetails details = (ProductDetails) o;
            NeoLog.d("googlePay", "onSkuDetailsResponse skuDetails = ", details.toString());
            NeoLog.d("googlePay", "onSkuDetailsResponse details.getProductId() = ", details.getProductId());
            // The comparison uses the id in mParams, not this listener's productId field; that
            // field is only forwarded to pay.
            if (payManager.mParams.get("productId").equals(details.getProductId())) {
                skuDetails = details;
            }
        }
        if (skuDetails != null) {
            payManager.pay(productId, skuDetails);
        } else {
            NeoLog.e("googlePay", "Google payment product detection error ! skuDetails is null.", "");
            payManager.createOrderFail(1903005, "Google payment product detection error! skuDetails is null. code:" + billingResult.getResponseCode(), "", "");
        }
    }
}
