/*
 * Mirrors the billing client's connection state into PayManager.isConnection, setting it to false
 * on disconnect and to true when setup finishes.
 */
package com.fenlevo.neosdk.module.pay;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class BillingConnectionListener implements BillingClientStateListener {
    public final PayManager manager;

    public BillingConnectionListener(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        NeoLog.e("delayConnection", "Google service disconnected！onBillingServiceDisconnected", "");
        manager.isConnection = false;
    }

    // Google服务连接回调
    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        NeoLog.i("delayConnection", "Google service connected successfully！onBillingSetupFinished", "");
        // The flag is set to true for any response code carried by billingResult.
        manager.isConnection = true;
    }
}
