/*
 * Continues a payment request. If the SDK is enabled, it posts a RechargeDialogRunnable for the
 * request's activity to the UI thread. Otherwise it toasts a localized not-enough message and logs
 * a neosdk_pay_fail event. If an init callback is registered, it also posts a payment-failure
 * runnable on the handler's activity.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class PayRunnable implements Runnable {
    public final CommonCallBackHandler payTask;

    public PayRunnable(CommonCallBackHandler payTask) {
        this.payTask = payTask;
    }

    @Override
    public final void run() {
        String toastRes;
        
        if (SdkInitializer.getInstance().isSdkEnabled()) {
            InitManager handler = this.payTask.payRequest.payHandler;
            DeductionRunnable request = this.payTask.payRequest;
            RechargeDialogRunnable t = new RechargeDialogRunnable(handler, request.activity, true);
            ThreadUtil.runInUiThread(t);
        } else {
            try {
                // Lookup or toast failures are swallowed so the fail event and the failure report
                // below still run.
                toastRes = NeoLanguageData.getInstance().getString("Neo_Pay_Account_Not_Enough");
                ToastHelper.toast(this.payTask.payRequest.activity, toastRes);
            } catch (Exception ex) {

            }

            InitManager handler2 = this.payTask.payRequest.payHandler;
            NeoUtils.logOnClick("neosdk_pay_fail", 0);
            // This tests the static InitManager.initCallback, while the failure runnable runs on
            // handler2's activity.
            if (InitManager.initCallback != null) {
                handler2.activity.runOnUiThread(new PayFailRunnable3("NEOB error"));
            }
        }
    }
}
