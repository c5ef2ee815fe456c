/*
 * Cancels the manager's current order by its mOrderId and logs the cancel first; any exception is
 * logged instead of being thrown to the caller.
 */
package com.fenlevo.neosdk.module.pay;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class CancelOrderTask2 implements Runnable {
  public final PayManager manager;

  public CancelOrderTask2(PayManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    try {
      // A null or empty order id means there is no pending order, so nothing is cancelled.
      if (!TextUtils.isEmpty(manager.mOrderId)) {
        NeoLog.i(
            "cancleOrder",
            "Google Pay canceled\uff1a",
            manager.mOrderId);
        manager.cancelOrder(manager.mOrderId);
      }
    } catch (Exception exception) {
      NeoLog.e(
          "cancleOrder",
          "cancleOrder Exception:",
          exception);
    }
  }
}
