/*
 * Delayed action posted after the payment-success page loads. It finishes the web activity,
 * dismisses the payment dialog singleton and records a pay-success click event.
 */
package com.fenlevo.neosdk;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.pay.NeoPayDialog;

public final class PaySuccessTask implements Runnable {
    public final NeoWebViewClient webViewClient;

    public PaySuccessTask(NeoWebViewClient mClient) {
        webViewClient = mClient;
    }

    @Override
    public final void run() {
        NeoLog.i("webview", "close pay view", "");
        android.app.Activity activity = webViewClient.activity;
        activity.finish();
        NeoPayDialog.getInstance().dismiss();
        NeoUtils.logOnClick("dc_neo_sdk_pay_success", 0);
    }
}
