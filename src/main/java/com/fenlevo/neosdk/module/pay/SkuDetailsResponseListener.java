package com.fenlevo.neosdk.module.pay;

import android.os.SystemClock;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The outcome depends on the response code and on whether payallBack is set, which gates both the
 * empty-list report and the success report.
 */
public final class SkuDetailsResponseListener implements ProductDetailsResponseListener {
    public final PayManager payManager;
    public final boolean retryOnFail;
    /**
     * skuList is supplied by the caller and only appended to, so any entries it already holds stay
     * ahead of the new ones.
     */
    public final ArrayList skuList;

    public SkuDetailsResponseListener(PayManager payManager, boolean retryOnFail, ArrayList skuList) {
        this.payManager = payManager;
        this.retryOnFail = retryOnFail;
        this.skuList = skuList;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        NeoLog.i("onProductDetailsResponse", "onSkuDetailsResponse:" + billingResult.getResponseCode(), "");
        if (billingResult.getResponseCode() == 0) {
            // An OK code with a null or empty list counts as a failure; GetProductListTask is
            // posted only when payallBack is set, and otherwise nothing happens.
            if (productDetailsResult.getProductDetailsList() == null || productDetailsResult.getProductDetailsList().isEmpty()) {
                NeoLog.e("onProductDetailsResponse", "onSkuDetailsResponse skuDetailsList.isEmpty()", "");
                if (this.payManager.payallBack != null) {
                    this.payManager.act.runOnUiThread(new GetProductListTask(this));
                }
            } else {
                NeoLog.i("onProductDetailsResponse", "skuDetailsList:", productDetailsResult.getProductDetailsList().toString());
                for (ProductDetails skuDetails : productDetailsResult.getProductDetailsList()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // If this offer is null, its getters throw, the catch below logs the
                        // error, and an empty "{}" is still added for this product.
                        ProductDetails.OneTimePurchaseOfferDetails offerDetails = skuDetails.getOneTimePurchaseOfferDetails();
                        String formattedPrice = offerDetails.getFormattedPrice();
                        long priceAmountMicros = offerDetails.getPriceAmountMicros();
                        String priceCurrencyCode = offerDetails.getPriceCurrencyCode();
                        // With fewer than two offers, the default offer's price values are used as
                        // they are.
                        if (skuDetails.getOneTimePurchaseOfferDetailsList().size() >= 2) {
                            NeoLog.i("onProductDetailsResponse", "getOneTimePurchaseOfferDetails:", String.valueOf(skuDetails.getOneTimePurchaseOfferDetailsList().size()));
                            for (ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails : skuDetails.getOneTimePurchaseOfferDetailsList()) {
                                // Each match overwrites all three values, so among several matches
                                // the last one wins. With no match, or no entry in
                                // productOptionMap, the default offer's values remain.
                                if (oneTimePurchaseOfferDetails.getPurchaseOptionId().equals(this.payManager.productOptionMap.get(skuDetails.getProductId()))) {
                                    NeoLog.i("onProductDetailsResponse", "getOneTimePurchaseOfferDetails:", oneTimePurchaseOfferDetails.getPurchaseOptionId());
                                    formattedPrice = oneTimePurchaseOfferDetails.getFormattedPrice();
                                    priceAmountMicros = oneTimePurchaseOfferDetails.getPriceAmountMicros();
                                    priceCurrencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
                                }
                            }
                        }
                        jsonObject.put("productId", skuDetails.getProductId());
                        jsonObject.put("type", skuDetails.getProductType());
                        jsonObject.put("price", formattedPrice);
                        // The price in micros is stored as a number, e.g. 990000 for a price of
                        // 0.99.
                        jsonObject.put("price_amount_micros", priceAmountMicros);
                        jsonObject.put("price_currency_code", priceCurrencyCode);
                        jsonObject.put("title", skuDetails.getTitle());
                        jsonObject.put("description", skuDetails.getDescription());
                        // skuMapGoogle keeps each product id's formatted price string, whichever
                        // offer was chosen.
                        this.payManager.skuMapGoogle.put(skuDetails.getProductId(), formattedPrice);
                    } catch (Exception e) {
                        NeoLog.e("onProductDetailsResponse", "getSkuDetail Exception:", e);
                    }
                    // The add runs outside the try, so every product contributes one entry, even
                    // an empty or partial object when reading it failed.
                    this.skuList.add(jsonObject.toString());
                }
                // Without payallBack the list is built but neither stored in PayManager nor
                // reported.
                if (this.payManager.payallBack != null) {
                    // mListTime is elapsed realtime in whole seconds, e.g. 3600500 ms gives 3600.
                    this.payManager.mListTime = SystemClock.elapsedRealtime() / 1000;
                    this.payManager.setSkuList(this.skuList);
                    this.payManager.act.runOnUiThread(new ProductSuccessTask(this));
                }
            }
        } else {
            // Any non-OK code goes back to the server product list through PayMPay.getProductList,
            // passing retryOnFail as its last argument.
            NeoLog.e("onProductDetailsResponse", "billingClient not has Product: onSkuDetailsResponse code = ", String.valueOf(billingResult.getResponseCode()));
            PayMPay.getInstance().getProductList(this.payManager.act, this.payManager.payallBack, this.retryOnFail);
        }
    }
}
