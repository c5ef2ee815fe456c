/*
 * Tracks the Play Billing client connection through the PayManager's isConnection flag, which
 * becomes false when the service disconnects and true when setup finishes.
 */
package com.fenlevo.neosdk.module.pay;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class BillingStateListener implements BillingClientStateListener {
    public final PayManager manager;

    public BillingStateListener(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        NeoLog.e("delayConnection", "Google service disconnected！onBillingServiceDisconnected", "");
        this.manager.isConnection = false;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        NeoLog.i("delayConnection", "Google service connected successfully！onBillingSetupFinished", "");
        this.manager.isConnection = true;
    }
}
