/*
 * Sends a one-time-code check for a login to the Google-authorize verify endpoint and routes the
 * outcome to the MFA callbacks. run builds a map of the code, token, username, verify type and
 * check, plus app signature values, ids and a timestamp. It serializes and processes the map with
 * the secret, iv and public key, then posts it with HttpResult.dataPost. On code 0 the data field
 * is decoded and handed on the UI thread to CallbackRunnable19 when a success callback exists.
 * Other codes go to ResponseFormatter, and exceptions are only logged.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.MfaDismissCallback;
import com.fenlevo.neosdk.module.login.MfaVerifyCallback;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class OtpVerifyTask implements Runnable {
    public final Context context;
    public final String authCode;
    public final String googleToken;
    public final String username;
    public final String verifyType;
    public final String verifyCheck;
    public final Callback3 failCallback;
    public final Callback3 successCallback;

    /**
     * The verify callback becomes successCallback and the dismiss callback becomes failCallback;
     * both are stored as Callback3.
     */
    public OtpVerifyTask(Activity activity, String authCode, String googleToken, String username, String verifyType, String verifyCheck, MfaVerifyCallback mfaVerifyCallback, MfaDismissCallback mfaDismissCallback) {
        this.context = activity;
        this.authCode = authCode;
        this.googleToken = googleToken;
        this.username = username;
        this.verifyType = verifyType;
        this.verifyCheck = verifyCheck;
        this.successCallback = mfaVerifyCallback;
        this.failCallback = mfaDismissCallback;
    }

    @Override
    public void run() {
        try {
            LoginManager.getInstance().getUserLoginInfo(context);
            long timestamp = NeoUtils.getTimes(false);
            Map<String, Object> keyParams = new HashMap();
            keyParams.put("hashValue", SignUtil.getKeyHash(context));
            keyParams.put("md5Value", SignUtil.getSignMd5(context));
            keyParams.put("opId", NeoData.getInstance().getOpId());
            keyParams.put("gameId", NeoData.getInstance().getGameId());
            keyParams.put("timestamp", timestamp);
            keyParams.put("authCode", authCode);
            keyParams.put("googleToken", googleToken);
            keyParams.put("username", username);
            // The device id is read through ContextUtil.context, not through the context passed
            // in.
            keyParams.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            keyParams.put("verifyType", verifyType);
            keyParams.put("verifyCheck", verifyCheck);

            String param = NeoUtils.getJson(keyParams);
            String keys = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(param, keys, iv).replaceAll("\r\n|\r|\n", "");
            // keyiv carries the iv followed by the secret through getRSA; every value loses its CR
            // and LF characters so each is one line.
            String keyiv = NeoUtils.getRSA(iv + keys, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            Map<String, Object> httpParams = new HashMap<>();
            httpParams.put("opId", NeoData.getInstance().getOpId());
            httpParams.put("gameId", NeoData.getInstance().getGameId());
            httpParams.put("data", data);
            String response = new HttpResult().dataPost(NeoUrl.loginVerifyGoogleAuthorize(), httpParams, data, keyiv);
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                NeoLog.i("loginCheckOtp", "loginCheckOtp result onSuccess!", "");
                String info = jsonObject.getString("data");
                // Decoded with the same secret and iv used to build the request.
                info = NeoUtils.decryptFromBase64(info, keys, iv);
                info = info.replaceAll("\r\n|\r|\n", "");
                // Only the success path posts to the UI thread; the info string goes to
                // CallbackRunnable19 along with this task.
                if (successCallback != null) {
                    ThreadUtil.runInUiThread(new CallbackRunnable19(this, info));
                }
                NeoLog.i("loginCheckOtp", "loginCheckOtp result onSuccess!", "");
            } else {
                // Code 118 calls failCallback with an empty string on the current thread, then
                // still falls through to the general handler below, which runs for every non-zero
                // code.
                if (code == 118) {
                    failCallback.callback("");
                }
                ResponseFormatter.handleResponseCode(jsonObject, context, new NoOpCallback16());
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("loginCheckOtp", "loginCheckOtp SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("loginCheckOtp", "loginCheckOtp Exception:", e);
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.loginVerifyGoogleAuthorize(), e);
        }
    }
}
