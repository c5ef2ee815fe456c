/*
 * Sends one coin deduction request for an order and acts on the server's reply. The common
 * parameters plus the order id are encrypted with the configured secret and iv and then posted.
 * The reply's code picks the path. Code 0 dismisses the pay dialog and saves the order. Code 778
 * hands off to a recharge dialog or to CommonManager, chosen by useCommonDialog. Any other code,
 * and any exception, closes the progress dialog and the pay flow and reports a failure message.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.common.CommonManager;
import com.fenlevo.neosdk.module.pay.NeoPayDialog;
import com.fenlevo.neosdk.module.pay.PayManager;

import java.util.HashMap;

import org.json.JSONObject;

public final class DeductionRunnable implements Runnable {
    public final Activity activity;
    public final InitCallBack callback;
    public final GameData gameData;
    public final String orderId;
    public final InitManager payHandler;
    public final boolean useCommonDialog;

    @Override // java.lang.Runnable
    public void run() {
        try {
            HashMap params = ResponseFormatter.buildCommonParams(this.activity);
            params.put("orderId", this.orderId);
            String json = NeoUtils.getJson(params);
            // Every line-break form (CRLF, CR, LF) is removed from the key material and from the
            // encoded outputs, so each travels as a single-line string.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String enstr = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The string iv + secret, in that order, is RSA-encrypted with the configured public
            // key and passed to dataPost next to the encrypted payload.
            String nbstr = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap httpparams = new HashMap<>();
            httpparams.put("opId", NeoData.getInstance().getOpId());
            httpparams.put("gameId", NeoData.getInstance().getGameId());
            httpparams.put("data", enstr);
            // The encrypted payload goes into httpparams under "data" and is also passed to
            // dataPost as its own argument.
            String deductionNeoCoinRes = new HttpResult().dataPost(NeoUrl.deductionNeoCoin(), httpparams, enstr, nbstr);
            // A reply that isn't JSON or has no integer "code" throws here and is handled by the
            // catch block as a failure.
            JSONObject jsonObject = new JSONObject(deductionNeoCoinRes);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                NeoPayDialog.getInstance().dismiss();
                NeoUtils.logOnClick("neosdk_pay_success", 0);
                // The success runnable is posted only when the static InitManager.initCallback is
                // set. It runs on payHandler's activity, not on this.activity.
                if (InitManager.initCallback != null) {
                    this.payHandler.activity.runOnUiThread(new PaySuccessRunnable());
                }
                // The order is saved with status "1" only on this code 0 path.
                ClientPayOrderStore.getInstance().saveOrder(this.activity, this.orderId, "1");
            } else if (code == 778) {
                NeoUtils.logOnClick("neosdk_pay_fail", 0);
                ProgressUtil.getInstance().closeProgressDialog();
                // Both branches are followed by closePay. The CommonCallBackHandler gets this
                // runnable, so it can reach the order and the game data.
                if (this.useCommonDialog) {
                    ThreadUtil.runInUiThread(new RechargeDialogRunnable(this.payHandler, this.activity, true));
                } else {
                    CommonManager.getInstance().callCommon(this.activity, this.gameData, new CommonCallBackHandler(this));
                }
                PayManager.getInstance().closePay();
            } else {
                ProgressUtil.getInstance().closeProgressDialog();
                PayManager.getInstance().closePay();
                // The whole reply goes to handleResponseCode before the failure text is built, for
                // example "payment to pay Exception:5" for code 5.
                ResponseFormatter.handleResponseCode(jsonObject, this.activity, new EmptyCallback4());
                String fail = "payment to pay Exception:" + code;
                NeoUtils.logOnClick("neosdk_pay_fail", 0);
                if (InitManager.initCallback != null) {
                    this.payHandler.activity.runOnUiThread(new PayFailRunnable3(fail));
                }
            }
        } catch (Exception e2) {
            ProgressUtil.getInstance().closeProgressDialog();
            PayManager.getInstance().closePay();
            NeoLog.e("pay", "neob Pay to pay Exception:", e2);
            String fail = "payment to pay Exception:" + e2.getLocalizedMessage();
            NeoUtils.logOnClick("neosdk_pay_fail", 0);
            if (InitManager.initCallback != null) {
                this.payHandler.activity.runOnUiThread(new PayFailRunnable3(fail));
            }
            LogUploader.reportException(UploadLogConstant.PAY, NeoUrl.deductionNeoCoin(), e2);
        }
    }

    public DeductionRunnable(InitManager payHandler, Activity activity, String orderId, boolean useCommonDialog, GameData gameData, InitCallBack callback) {
        this.payHandler = payHandler;
        this.activity = activity;
        this.orderId = orderId;
        this.useCommonDialog = useCommonDialog;
        this.gameData = gameData;
        this.callback = callback;
    }
}
