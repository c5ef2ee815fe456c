/*
 * When run, logs a message if the manager's billing client exists; it makes no other call and
 * changes no state.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class PurchaseResumeTask implements Runnable {
    public PurchaseResumeTask(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.billingClient != null) {
            NeoLog.i("getPurchasesSubs", "queryPurchases onResume billingClient != null!", "");
        }
    }

    public final PayManager manager;
}
