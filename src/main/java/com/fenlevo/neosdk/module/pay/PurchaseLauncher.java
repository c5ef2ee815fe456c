/*
 * Opens the Google Play purchase screen for one product. It picks an offer token, builds
 * BillingFlowParams carrying the saved user's account and the given profile id, and launches the
 * flow on the manager's activity. A non-zero launch result fails the order with 1903012.
 */
package com.fenlevo.neosdk.module.pay;

import android.text.TextUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.Map;

public final class PurchaseLauncher implements Runnable {
  public final PayManager manager;
  public final ProductDetails details;
  public final String profileId;

  public PurchaseLauncher(PayManager manager, ProductDetails details, String profileId) {
    this.manager = manager;
    this.details = details;
    this.profileId = profileId;
  }

  @Override
  public final void run() {
    // The saved user info supplies the account id. A missing account value turns into the string
    // "null" through the string concatenation below.
    Map json = SaveUserInfo.getInstance().getUserInfo(manager.act);
    String token = "";

    // Several offers: pick the token of the purchase option configured for this product.
    if (details.getOneTimePurchaseOfferDetailsList().size() >= 2) {
      NeoLog.i(
          "onProductDetailsResponse",
          "getOneTimePurchaseOfferDetails:",
          String.valueOf(details.getOneTimePurchaseOfferDetailsList().size()));
      // The wanted option id is looked up in productOptionMap by product id. When several offers
      // match, the token of the last match is used.
      for (ProductDetails.OneTimePurchaseOfferDetails jsonObject : details.getOneTimePurchaseOfferDetailsList()) {
        NeoLog.i("onProductDetailsResponse  OptionId:" + jsonObject.getPurchaseOptionId());
        if (jsonObject.getPurchaseOptionId().equals(
            manager.productOptionMap.get(details.getProductId()))) {
          token = jsonObject.getOfferToken();
          NeoLog.i("onProductDetailsResponse  pay OptionId:" + jsonObject.getPurchaseOptionId());
          NeoLog.i("onProductDetailsResponse  pay Price:" + jsonObject.getFormattedPrice());
        }
      }
    }
    // With fewer than two offers, or when no option id matched, the token comes from the default
    // one-time offer.
    if (TextUtils.isEmpty(token)) {
      token = details.getOneTimePurchaseOfferDetails().getOfferToken();
      NeoLog.i(
          "onProductDetailsResponse  pay OptionId:"
              + details.getOneTimePurchaseOfferDetails().getPurchaseOptionId());
      NeoLog.i(
          "onProductDetailsResponse  pay Price:"
              + details.getOneTimePurchaseOfferDetails().getFormattedPrice());
    }

    // Each flow buys exactly one product, using the chosen offer token.
    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
        ImmutableList.of(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .setOfferToken(token)
                .build()
        );
    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(productDetailsParamsList)
        .setIsOfferPersonalized(true)
        .setObfuscatedAccountId(json.get("account") + "")
        .setObfuscatedProfileId(profileId)
        .build();

    BillingResult result =
        manager.billingClient.launchBillingFlow(manager.act, billingFlowParams);
    // Only the launch result is checked here. The purchase outcome itself arrives later through
    // the billing client's purchase listener.
    if (result.getResponseCode()
        != 0) {
      manager.createOrderFail(
          1903012,
          "Google payment page failed to open !code:" + result.getResponseCode(),
          "", "");
    }
  }
}
