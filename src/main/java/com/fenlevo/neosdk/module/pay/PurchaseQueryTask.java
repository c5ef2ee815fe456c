/*
 * Asks the billing client for the user's owned in-app purchases and hands the reply to
 * PurchasesQueryListener. It does nothing while billingClient is null.
 */
package com.fenlevo.neosdk.module.pay;

import com.android.billingclient.api.QueryPurchasesParams;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class PurchaseQueryTask implements Runnable {
  public final PayManager manager;

  public PurchaseQueryTask(PayManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    if (manager.billingClient != null) {
      NeoLog.i(
          "onResume",
          "queryPurchases onResume billingClient != null!", "");
      // The query is asynchronous, so run returns before any purchase is processed.
      manager.billingClient.queryPurchasesAsync(
          QueryPurchasesParams.newBuilder()
              .setProductType("inapp")
              .build(),
          new PurchasesQueryListener(this)
      );
    }
  }
}
