/*
 * Tells the game that the payment succeeded after a consume. It then logs a pay-success click
 * event and a Purchase analytics event with the product's price in USD.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.HashMap;

import app.ui.ResponseFormatter;

public final class PurchaseSuccessTask implements Runnable {
  public final ConsumeListener consumer;

  public PurchaseSuccessTask(ConsumeListener consumer) {
    this.consumer = consumer;
  }

  @Override
  public final void run() {
    // payallBack is checked for null only in ConsumeListener, before this task is posted.
    consumer.manager.payallBack.onPaySuccess();
    NeoUtils.logOnClick("dc_neo_sdk_pay_success", 0);
    try {
      HashMap<String, String> data = new HashMap<>();
      data.put("price",
          ResponseFormatter.formatDecimal(
              PayMPay.getInstance().getSkuPrice(consumer.productId)));
      data.put("price_currency_code", "USD");
      NeoUtils.baLogEvent(consumer.manager.act,
          "Purchase",
          "Purchase",
          0, data);
    } catch (Exception e) {
      // A failure to build or send the analytics event is only logged, because the success
      // callback has already run by then.
      NeoLog.i(
          "payNotfiySuccess",
          "### payNotfiySuccess baLogEvent  Exception\uff1a",
          e.getMessage());
    }
  }
}
