/*
 * Runs as a task that checks whether the pay manager already holds a billing client and, if it
 * does, only writes an info log; no state changes.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class BillingResumeChecker implements Runnable {
    public final PayManager payManager;

    public BillingResumeChecker(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public final void run() {
        if (this.payManager.billingClient != null) {
            NeoLog.i("getPurchasesSubs", "queryPurchases onResume billingClient != null!", "");
        }
    }
}
