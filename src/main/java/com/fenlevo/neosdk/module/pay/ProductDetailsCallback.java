/*
 * Handles the Google Play product-details query for one purchase. A non-zero response code or an
 * empty list fails the order. Otherwise it looks for the product whose id matches mParams'
 * productId and passes that product to manager.pay. Each failure goes through createOrderFail with
 * code 1903001 or 1903005.
 */
package com.fenlevo.neosdk.module.pay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.List;

public final class ProductDetailsCallback implements ProductDetailsResponseListener {
  public final PayManager manager;
  public final String productId;

  public ProductDetailsCallback(PayManager manager, String productId) {
    this.manager = manager;
    this.productId = productId;
  }

  @Override
  public final void onProductDetailsResponse(
      BillingResult billingResult,
      QueryProductDetailsResult details) {
    // Response code 0 means OK in the billing library, and any other value stops here with
    // 1903001.
    if (billingResult.getResponseCode() != 0) {
      NeoLog.e(
          "googlePay",
          "Google payment environment detection error! code = " + billingResult.getResponseCode(), "");
      manager.createOrderFail(
          1903001,
          "Google payment environment detection error! code:"
              + billingResult.getResponseCode(), "", "");
      return;
    }
    // A null or empty list fails with 1903005 before the loop runs.
    if (details.getProductDetailsList() == null || details.getProductDetailsList().isEmpty()) {
      NeoLog.e(
          "googlePay",
          "Google Pay product list detection error! SkuDetails List.isEmpty !", "");
      manager.createOrderFail(
          1903005,
          "Google Pay product list detection error! SkuDetails List.isEmpty !  code:"
              + billingResult.getResponseCode(),
          "", "");
      return;
    }

    ProductDetails resultDetails = null;
    List<ProductDetails> skuDetailsList = details.getProductDetailsList();
    // Every returned product is logged, including those that do not match.
    for (ProductDetails sku : skuDetailsList) {
      NeoLog.i(
          "googlePay",
          "onSkuDetailsResponse skuDetails = ",
          sku.toString());
      NeoLog.i(
          "googlePay",
          "onSkuDetailsResponse details.getProductId() = ",
          sku.getProductId());
      NeoLog.i(
          "googlePay",
          "onSkuDetailsResponse details.size() = ",
          String.valueOf(sku.getOneTimePurchaseOfferDetailsList().size()));
      // Matching uses mParams' productId rather than the productId field. If several entries
      // match, the last one is kept.
      if (manager.mParams.get("productId").equals(sku.getProductId())) {
        resultDetails = sku;
      }
    }

    // A non-empty list with no matching product also fails with 1903005.
    if (resultDetails != null) {
      manager.pay(productId, resultDetails);
    } else {
      NeoLog.e(
          "googlePay",
          "Google payment product detection error ! skuDetails is null.", "");
      manager.createOrderFail(
          1903005,
          "Google payment product detection error! skuDetails is null. code:" + billingResult.getResponseCode(),
          "", "");
    }
  }
}
