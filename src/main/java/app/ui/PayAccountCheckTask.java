/*
 * Handles a pending pay request when the account balance is not enough. In local-only mode it
 * opens the recharge dialog on the UI thread. Otherwise it shows a not-enough toast and logs a
 * pay-fail event, and if a pay callback is registered, it posts a failure to the activity's UI
 * thread.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class PayAccountCheckTask implements Runnable {
    public final PayCheckCallback owner;

    public PayAccountCheckTask(PayCheckCallback payCheckCallback) {
        this.owner = payCheckCallback;
    }

    @Override
    public final void run() {
        if (SdkInitManager.getInstance().isLocalOnlyMode()) {
            PayRequest payRequest = this.owner.request;
            PayPromptManager payPromptManager = payRequest.payPromptManager;
            Activity activity = payRequest.activity;
            payPromptManager.getClass();
            ThreadUtil.runInUiThread(new RechargeDialogTask(payPromptManager, activity, true));
            return;
        }
        // A failure to fetch or show the toast is ignored, so the failure steps below still run.
        try {
            ToastHelper.toast(this.owner.request.activity, NeoLanguageData.getInstance().getString("Neo_Pay_Account_Not_Enough"));
        } catch (Exception e) {
        }
        PayPromptManager failPromptManager = this.owner.request.payPromptManager;
        failPromptManager.getClass();
        NeoUtils.logOnClick("neosdk_pay_fail", 0);
        // The failure is posted only when a static pay callback is set; otherwise the event log is
        // the only record.
        if (PayPromptManager.payCallback != null) {
            failPromptManager.activity.runOnUiThread(new PayFailTask("NEOB error"));
        }
    }
}
