/*
 * Closes the payment flow for a SupportWebViewClient: it logs the event, finishes the client's
 * activity, dismisses the NeoPayDialog singleton, and records a pay-success click event with value
 * 0.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.pay.NeoPayDialog;

public final class ClosePayViewTask implements Runnable {
    public final SupportWebViewClient owner;

    public ClosePayViewTask(SupportWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        NeoLog.i("webview", "close pay view", "");
        this.owner.activity.finish();
        NeoPayDialog.getInstance().dismiss();
        NeoUtils.logOnClick("dc_neo_sdk_pay_success", 0);
    }
}
