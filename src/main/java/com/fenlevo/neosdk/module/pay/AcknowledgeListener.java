/*
 * Handles the Play Billing acknowledge result: it logs the result's text, code and debug message
 * and, when the PayManager has a payment callback, posts PaySuccessTask onto the UI thread of the
 * manager's activity.
 */
package com.fenlevo.neosdk.module.pay;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final PayManager manager;

    public AcknowledgeListener(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult response) {
        NeoLog.i("acknowledgePurchase", "订阅确认acknowledgePurchase onConsumeResponse", response.toString());
        NeoLog.i("acknowledgePurchase", "acknowledgePurchase onConsumeResponse code :", String.valueOf(response.getResponseCode()));
        NeoLog.i("acknowledgePurchase", "acknowledgePurchase onConsumeResponse msg:", response.getDebugMessage());
        // The response code is only logged; the success task is posted for any code as long as
        // payallBack is non-null.
        if (this.manager.payallBack != null) {
            Activity activity = this.manager.act;
            PaySuccessTask task = new PaySuccessTask(this);
            activity.runOnUiThread(task);
        }
    }
}
