/*
 * Background task that asks the server to send a verification code to a secure phone or email. It
 * builds a payload with signing hashes, game ids, timestamp, device id and the logged-in user's
 * account, name and token, plus the human-check value. The payload is encrypted with the
 * configured secret and IV, those are RSA-wrapped with the public key, and the request is posted
 * synchronously. A zero code calls the success callback, and other codes go to ResponseFormatter.
 * The progress dialog is closed on every path.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class SendCodeTask implements Runnable {
    public final Activity activity;
    public final String phone;
    public final String email;
    public final String code;
    public final Callback3 successCallback;
    public final Callback3 errorCallback;

    /**
     * The constructor takes the concrete handler types but stores them as Callback3.
     */
    public SendCodeTask(Activity activity, String phone, String email, String code, UiCallbackHandler successCallback, CodeUrlCallback errorCallback) {
        this.activity = activity;
        this.phone = phone;
        this.email = email;
        this.code = code;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void run() {
        try {
            long times = NeoUtils.getTimes(false);
            HashMap map = new HashMap();
            map.put("hashValue", SignUtil.getKeyHash(this.activity));
            map.put("md5Value", SignUtil.getSignMd5(this.activity));
            map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            map.put("timestamp", times);
            // The device id comes from the global ContextUtil.context, while the signing hashes
            // use this.activity.
            map.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            // A null userInfo would throw here and fall to the generic catch, which logs and
            // uploads it without calling either callback.
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.activity);
            map.put("account", userInfo.getAccount());
            map.put("username", userInfo.getUserName());
            map.put("token", userInfo.getAccessToken());
            map.put("securePhone", this.phone);
            map.put("secureEmail", this.email);
            // The useCaptcha flag that chose the human check also names the field: cfToken for a
            // Cloudflare token, imageCode for an image code.
            if (SdkInitializer.getInstance().useCaptcha) {
                map.put("cfToken", this.code);
            } else {
                map.put("imageCode", this.code);
            }

            String json = NeoUtils.getJson(map);
            String secret = NeoData.getInstance().getSecret();
            secret = secret.replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv();
            iv = iv.replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String key = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey());
            key = key.replaceAll("\r\n|\r|\n", "");
            HashMap params = new HashMap();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("data", data);
            // Synchronous post. In the shown code, callers start this task with
            // ThreadUtil.runInSubThread.
            String response = new HttpResult().dataPost(NeoUrl.sendCode(), params, data, key);
            JSONObject object = new JSONObject(response);
            int resultCode = object.getInt("code");
            if (resultCode == 0) {
                NeoLog.i("sendCode", "sendCode result onSuccess!", "");
                if (this.successCallback != null) {
                    this.successCallback.callback("");
                }

                return;
            }

            // 127 hands the returned data to the error callback, then the code is still handled below
            if (resultCode == 127) {
                try {
                    // A null errorCallback or a missing data field throws here and is ignored, so
                    // the general handling below still runs.
                    this.errorCallback.callback(object.getString("data"));
                } catch (Exception e) {
                }
            }

            // Every nonzero code, including 127, reaches ResponseFormatter with a no-op callback.
            ResponseFormatter.handleResponseCode(object, this.activity, new NoOpCallback7());
        } catch (SocketTimeoutException e) {
            // A timeout is only logged: neither callback runs and nothing is uploaded.
            NeoLog.e("sendCode", "sendCode SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("sendCode", "sendCode Exception:", e);
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.sendCode(), e);
        } finally {
            // This runs on every path, including the early success return, so the progress dialog
            // the caller opened is closed.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
