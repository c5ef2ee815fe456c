/*
 * Logs the Play Billing acknowledgement result for a subscription purchase, including its response
 * code and debug message. When the manager holds a pay callback, it then posts a success
 * notification to the manager's activity UI thread.
 */
package com.fenlevo.neosdk.module.pay;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class AcknowledgeResponseListener implements AcknowledgePurchaseResponseListener {
    public final PayManager manager;

    public AcknowledgeResponseListener(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        NeoLog.i("acknowledgePurchase", "订阅确认acknowledgePurchase onConsumeResponse", billingResult.toString());
        NeoLog.i("acknowledgePurchase", "acknowledgePurchase onConsumeResponse code :", String.valueOf(billingResult.getResponseCode()));
        NeoLog.i("acknowledgePurchase", "acknowledgePurchase onConsumeResponse msg:", billingResult.getDebugMessage());
        // The success runnable is posted whatever the response code is; only a null payallBack
        // skips it.
        if (manager.payallBack != null)
            manager.act.runOnUiThread(new PaySuccessCallbackRunnable(this));
    }
}
