/*
 * Resets an account password with a verification code, as a background task. It builds parameters
 * from app signature hashes, SDK ids, a timestamp, the device id, the code, the account and both
 * new password entries. It encrypts them with the stored secret and IV, and wraps IV plus secret
 * with the RSA public key. On a reply with code 0 it closes the progress dialog, shows the message
 * when type is 1, dismisses the dialog and posts a cache reset to the UI thread.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.util.HashMap;

import org.json.JSONObject;

public final class RePasswordRequest implements Runnable {
    public final ForgotPasswordDialog dialog;
    public final Context context;
    public final String code;
    public final String account;
    public final String newPwd;
    public final String newPwdConfirm;

    public RePasswordRequest(ForgotPasswordDialog dialog, Context context, String code, String account, String newPwd, String newPwdConfirm) {
        this.dialog = dialog;
        this.context = context;
        this.code = code;
        this.account = account;
        this.newPwd = newPwd;
        this.newPwdConfirm = newPwdConfirm;
    }

    @Override
    public final void run() {
        HashMap<String, Object> params;
        String data;
        String secret;
        String iv;
        HashMap<String, Object> postParams;
        String response;

        try {
            NeoLog.i("rePassWordHttp", "goto rePassWordHttp:", "");
            boolean getTimes = false;
            // The value returned for a false argument is what is sent as the timestamp.
            long timestamp = NeoUtils.getTimes(getTimes);
            params = new HashMap<>();
            params.put("hashValue", SignUtil.getKeyHash(context));
            params.put("md5Value", SignUtil.getSignMd5(context));
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            params.put("timestamp", timestamp);
            // The device id is read through the global ContextUtil context, not the constructor's
            // context.
            String deviceId = NeoUtils.getDEVICE_ID(ContextUtil.context);
            params.put("deviceId", deviceId);
            params.put("code", code);
            params.put("account", account);
            // Both password entries are sent as typed; this class does not compare them.
            params.put("newpwd", newPwd);
            params.put("newpwd1", newPwdConfirm);
            String jsonParams = NeoUtils.getJson(params);

            secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            // The newlines of the encoded output are stripped on the next line before it is
            // posted.
            data = NeoUtils.getData(jsonParams, secret, iv);
            data = data.replaceAll("\r\n|\r|\n", "");

            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey());
            rsa = rsa.replaceAll("\r\n|\r|\n", "");

            // The outer form repeats the SDK fields and ids in clear beside the encrypted payload.
            postParams = new HashMap<>();
            postParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            postParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            postParams.put("opId", NeoData.getInstance().getOpId());
            postParams.put("gameId", NeoData.getInstance().getGameId());
            postParams.put("data", data);

            HttpResult httpResult = new HttpResult();
            response = httpResult.dataPost(NeoUrl.getRePassWord(), postParams, data, rsa);
            NeoLog.i("rePassWordHttp", "goto rePassWordHttp result onSuccess!", response);

            // The nested try keeps reply parsing errors apart from request errors in the logs;
            // both are reported under LOGIN.
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                // code, msg and type are all required; if one is missing, getInt or getString
                // throws and the success steps are skipped.
                int type = jsonObject.getInt("type");

                // A nonzero code does nothing here beyond the progress dialog being closed below.
                if (code == 0) {
                    ProgressUtil.getInstance().closeProgressDialog();
                    // Only type 1 shows the server message as a toast.
                    if (type == 1) {
                        ToastHelper.toast(context, msg);
                    }

                    dialog.dismiss();
                    // The cache reset runs on the UI thread, after the dialog is dismissed.
                    ThreadUtil.runInUiThread(new CacheResetTask());
                    NeoLog.i("rePassWordHttp result succes !");
                }
            } catch (Exception e) {
                NeoLog.e("rePassWordHttp", "JSONObject error：", e);
                LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.getRePassWord(), e);
            }
            ProgressUtil.getInstance().closeProgressDialog();

        } catch (Exception e) {
            NeoLog.e("rePassWordHttp", "HttpResult error：", e);
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.getRePassWord(), e);
        }
        // This close at the end of run also covers the case where the request itself threw.
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
