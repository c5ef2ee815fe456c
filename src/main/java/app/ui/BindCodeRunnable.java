/*
 * Requests a phone verification code on a background thread. It builds a request body, passes it
 * through NeoUtils.getData with the configured secret and IV, and passes IV plus secret through
 * NeoUtils.getRSA with the public key. Both results are posted to NeoUrl.phoneCodeApi(). Code 0
 * toasts the server message and gives 0 to the Callback2 on the UI thread. Code 118 toasts and
 * asks LoginManager to check logout. Code 127 hands a code image URL to the callback, and other
 * codes do nothing further. The outer finally closes the progress dialog on every exit path.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class BindCodeRunnable implements Runnable {
    public final Activity activity;
    public final Callback2 callback;
    /**
     * Either a token or an image code; run() decides which request key it is sent under.
     */
    public final String captcha;
    public final String mobile;
    public final String phoneCode;

    public BindCodeRunnable(Activity activity, String mobile, String phoneCode, String captcha, Callback2 callback) {
        this.activity = activity;
        this.mobile = mobile;
        this.phoneCode = phoneCode;
        this.captcha = captcha;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            JSONObject jSONObject;
            int code;
            try {
                // This timestamp goes only into the encoded body, not into the outer form map.
                long times = NeoUtils.getTimes(false);
                // The inner map, including the SignUtil hash and MD5 values, the captcha and
                // termsChecked, is sent only in encoded form as the data field.
                HashMap hashMap = new HashMap();
                hashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                hashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                hashMap.put("hashValue", SignUtil.getKeyHash(this.activity));
                hashMap.put("md5Value", SignUtil.getSignMd5(this.activity));
                hashMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                hashMap.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
                hashMap.put("mobile", this.mobile);
                hashMap.put("phoneCode", this.phoneCode);
                hashMap.put("deviceId", NeoUtils.getDEVICE_ID(this.activity));
                hashMap.put("timestamp", Long.valueOf(times));
                hashMap.put("type", "1");
                // With SdkInitializer's useCaptcha flag set, the captcha string is sent as
                // cfToken; otherwise the same string goes under imageCode.
                if (SdkInitializer.getInstance().useCaptcha) {
                    hashMap.put("cfToken", this.captcha);
                } else {
                    hashMap.put("imageCode", this.captcha);
                }
                hashMap.put("termsChecked", "1");
                String json = NeoUtils.getJson(hashMap);
                // Line breaks of every style are stripped from secret, IV, encoded data and RSA
                // output, so "ab\r\ncd" becomes "abcd" before it enters the request.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
                // The RSA input is the IV followed by the secret, in that order.
                String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                // The outer map repeats the plain identifying fields next to the encoded data. The
                // RSA string goes to dataPost as a separate argument.
                HashMap hashMap2 = new HashMap();
                hashMap2.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                hashMap2.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                hashMap2.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                hashMap2.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
                hashMap2.put("mobile", this.mobile);
                hashMap2.put("phoneCode", this.phoneCode);
                hashMap2.put("deviceId", NeoUtils.getDEVICE_ID(this.activity));
                hashMap2.put("type", "1");
                hashMap2.put("data", data);
                String dataPost = new HttpResult().dataPost(NeoUrl.phoneCodeApi(), hashMap2, data, rsa);
                NeoLog.i("bindCode result:" + dataPost);
                jSONObject = new JSONObject(dataPost);
                // A missing or non-numeric code or type, or a missing msg, makes these getters
                // throw, which sends control to the generic Exception handler and its log upload.
                code = jSONObject.getInt("code");
                jSONObject.getInt("type");
                String msg = jSONObject.getString("msg");
                if (code == 0) {
                    ToastHelper.toast(this.activity, msg);
                    ThreadUtil.runInUiThread(new CallbackCodeRunnable(this.callback, code));
                    return;
                }
                // Code 118 shows the message with its code and triggers LoginManager's logout
                // check; the callback is not called.
                if (code == 118) {
                    NeoUtils.showToast(this.activity, msg, code);
                    LoginManager.getInstance().checkLogout();
                    return;
                }
                // Only 127 continues past this try; every other non-zero code returns without
                // calling the callback.
                if (code != 127) {
                    return;
                }
            } catch (SocketTimeoutException e) {
                NeoLog.e("NeoLoginPhone bindCodeHttpSocketTimeoutException:", e);
                return;
            } catch (Exception e) {
                NeoLog.e("NeoLoginPhone bindCodeHttpException:", e);
                LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.phoneCodeApi(), e);
                return;
            }
            // code 127: hand the returned code image url to the callback
            try {
                // If data.codeUrl is missing, the callback gets null.
                JSONObject dataJson = jSONObject.optJSONObject("data");
                String codeUrl = dataJson != null ? dataJson.optString("codeUrl", null) : null;
                Callback2 callback = this.callback;
                // The callback runs on the UI thread with 127 and the URL, which is null when the
                // data object is absent or not a JSON object.
                ThreadUtil.runInUiThread(() -> {
                    callback.callback(code, codeUrl);
                });
            } catch (Exception e) {
            }
        } finally {
            // Runs after every return above, including the exception paths, so the progress dialog
            // is closed whether the request succeeded, was rejected or threw.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
