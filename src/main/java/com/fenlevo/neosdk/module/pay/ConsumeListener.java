/*
 * Handles the billing library's consume result for one purchase. It runs checkPreId for the
 * product, removes the account named in the order JSON, and posts the success callback to the UI
 * thread. It then saves the order id with status "1". These steps run whatever response code the
 * consume result carries, because the code is only logged.
 */
package com.fenlevo.neosdk.module.pay;

import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import app.ui.ClientPayOrderStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConsumeListener implements ConsumeResponseListener {
  public final PayManager manager;
  public final String productId;
  public final JSONObject orderJson;

  public ConsumeListener(PayManager manager, String productId, JSONObject orderJson) {
    this.manager = manager;
    this.productId = productId;
    this.orderJson = orderJson;
  }

  @Override
  public final void onConsumeResponse(
      BillingResult billingResult,
      String outToken) {
    NeoLog.i(
        "consumePurchase",
        "onConsumeResponse"
            + billingResult.toString()
            + " , purchaseToken:" + outToken, "");
    manager.checkPreId(productId);

    try {
      manager.deletAccount(
          manager.act,
          orderJson.getString("obfuscatedAccountId"));
    } catch (JSONException e) {
      NeoLog.w(
          "pay account deletAccount catch Exception:" + e.getLocalizedMessage());
    }

    if (manager.payallBack != null) {
      manager.act.runOnUiThread(new PurchaseSuccessTask(this));
    }

    String orderId = null;
    try {
      orderId = orderJson.getString("obfuscatedProfileId");
    } catch (JSONException e) {
      NeoLog.i("google ipa consume:" + e.getMessage());
    }
    if (!TextUtils.isEmpty(orderId)) {
      ClientPayOrderStore.getInstance().saveOrder(
          manager.act, orderId,
          "1");
    } else {
      NeoLog.i("google ipa consume order id is null");
    }
  }
}
