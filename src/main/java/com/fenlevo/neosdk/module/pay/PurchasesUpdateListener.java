/*
 * Receives purchase updates from the billing library and routes them by response code. Success
 * with a non-null list, and code 7, which the library uses for an item already owned, both reset
 * retryTime to 1, dismiss the pay dialog and call the pay manager's onResume. A user cancel, code
 * 1, closes the progress dialog, posts PayCancelNotifier and cancels the order. Every other code
 * is only logged.
 */
package com.fenlevo.neosdk.module.pay;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.List;

public final class PurchasesUpdateListener implements PurchasesUpdatedListener {
    public final PayManager payManager;

    public PurchasesUpdateListener(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        NeoLog.i("payInit", "onPurchasesUpdated code:" + billingResult.getResponseCode(), "");
        // isInpay is cleared before any branch, so it is false after every result, including the
        // codes that are only logged.
        this.payManager.isInpay = false;
        try {
            // The try keeps a failure while building the log text from stopping the handling
            // below.
            NeoLog.i("payInit", "list :" + purchases, "");
        } catch (Exception e) {
            NeoLog.e("payInit", "list Parse failed, unable to parse", e);
        }
        // Code 0 with a null list skips this branch; since 0 is neither 1 nor 7, that case is only
        // logged.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            this.payManager.retryTime = 1;
            NeoPayDialog.getInstance().dismiss();
            this.payManager.onResume();
        } else if (billingResult.getResponseCode() == 1) {
            ProgressUtil.getInstance().closeProgressDialog();
            this.payManager.act.runOnUiThread(new PayCancelNotifier(this));
            this.payManager.cancleOrder();
        } else if (billingResult.getResponseCode() == 7) {
            this.payManager.retryTime = 1;
            NeoPayDialog.getInstance().dismiss();
            this.payManager.onResume();
        } else {
            NeoLog.e("payInit", "Handle any other error codes.  code:" + billingResult.getResponseCode(), "");
        }
    }
}
