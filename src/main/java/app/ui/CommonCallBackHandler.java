/*
 * Turns CommonManager results into UI-thread work. An error is logged under the pay tag and then
 * reported through PayFailRunnable with its code and message. Success posts PayRunnable instead.
 * Both runnables receive this handler, which holds the DeductionRunnable.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.common.CommonManager;

public final class CommonCallBackHandler implements CommonManager.CommonCallBack {
    public final DeductionRunnable payRequest;

    public CommonCallBackHandler(DeductionRunnable payRequest) {
        this.payRequest = payRequest;
    }

    @Override
    public final void onError(int code, String error) {
        NeoLog.i("pay", "callCommon onError code:" + code + " , error:" + error, "");
        ThreadUtil.runInUiThread(new PayFailRunnable(this, code, error));
    }

    @Override
    public final void onSuccess(String result) {
        ThreadUtil.runInUiThread(new PayRunnable(this));
    }
}
