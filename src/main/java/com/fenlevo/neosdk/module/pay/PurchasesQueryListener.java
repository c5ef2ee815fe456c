/*
 * Receives the owned-purchases query result and passes a non-empty purchase list to the manager's
 * processPurchases, logging a pay-done event first.
 */
package com.fenlevo.neosdk.module.pay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.List;

public final class PurchasesQueryListener implements PurchasesResponseListener {
  public final PurchaseQueryTask queryTask;

  public PurchasesQueryListener(PurchaseQueryTask queryTask) {
    this.queryTask = queryTask;
  }

  @Override
  public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
    NeoLog.i(
        "onResume",
        "queryPurchases Purchase.PurchasesResult result:" + result.getResponseCode(), "");
    // The response code is only logged, so a null or empty list ends here whatever the code was.
    if (list == null) {
      NeoLog.i(
          "onResume",
          "queryPurchases: null purchase result",
          "");
      return;
    }

    if (list.size() == 0) {
      NeoLog.i("onResume",
          "queryPurchases:  purchase list is zreo", "");
      return;
    }

    // The event is logged once per non-empty reply, not once per purchase.
    NeoUtils.logOnClick("neosdk_pay_done", 1);
    queryTask.manager.processPurchases(list);
  }
}
