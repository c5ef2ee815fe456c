/*
 * Launches the Google Play purchase screen for one product. run builds a one-item billing flow
 * from the stored ProductDetails, tags it with the saved account and the given profile id, and
 * hands it to PayManager's billing client on PayManager's activity. A launch result other than OK
 * is reported through createOrderFail with code 1903012.
 */
package com.fenlevo.neosdk.module.pay;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.Map;

/**
 * 调起Google支付页面
 */
public final class BillingLaunchTask implements Runnable {
    public final ProductDetails productDetails;
    public final String profileId;
    public final PayManager payManager;

    public BillingLaunchTask(PayManager payManager, ProductDetails productDetails, String profileId) {
        this.payManager = payManager;
        this.productDetails = productDetails;
        this.profileId = profileId;
    }

    @Override
    public final void run() {
        Map accountMap = SaveUserInfo.getInstance().getUserInfo(payManager.act);
        ImmutableList productDetailsParamsList = ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList).setIsOfferPersonalized(true).setObfuscatedAccountId(accountMap.get("account")+"")
                .setObfuscatedProfileId(profileId).build();

        BillingResult launchBillingResult = payManager.billingClient.launchBillingFlow(payManager.act, billingFlowParams);
        // Only the launch outcome is checked here. For example, a failing code is appended after
        // "!code:" in the failure message.
        if (launchBillingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            payManager.createOrderFail(1903012, "Google payment page failed to open !code:" + launchBillingResult.getResponseCode(), "", "");
        }
    }
}
