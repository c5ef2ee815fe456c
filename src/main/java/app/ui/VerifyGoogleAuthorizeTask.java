/*
 * Runnable that sends a Google authorization code for the logged-in user. The code, the user's
 * token, username and account, and signing hashes are encrypted with the configured key and iv and
 * posted with an RSA sign. On a zero code the returned data is decrypted and passed to the
 * callback on the UI thread; other codes go to ResponseFormatter.handleResponseCode. Errors are
 * only logged, and uploaded unless they are timeouts, so the callback is not called on failure.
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
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class VerifyGoogleAuthorizeTask implements Runnable {
    public final String authCode;
    public final Context context;
    public final Callback3 callback;

    public VerifyGoogleAuthorizeTask(Activity activity, String authCode, Callback3 callback) {
        this.context = activity;
        this.authCode = authCode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // A null stored user throws at the token lookup and ends in the generic handler with
            // an upload.
            UserInfo user = LoginManager.getInstance().getUserLoginInfo(context);

            long times = NeoUtils.getTimes(false);
            Map<String, Object> map = new HashMap<>();
            map.put("hashValue",  SignUtil.getKeyHash(context));
            map.put("md5Value",  SignUtil.getSignMd5(context));
            map.put("opId", NeoData.getInstance().getOpId());
            map.put("gameId", NeoData.getInstance().getGameId());
            map.put("timestamp", times);
            map.put("authCode", authCode);
            map.put("token", user.getAccessToken());
            map.put("username", user.getUserName());
            map.put("account", user.getAccount());
            // deviceId is read through ContextUtil.context, not the activity held here.
            map.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            String json = NeoUtils.getJson(map);
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, key, iv);
            data = data.replaceAll("\r\n|\r|\n", "");
            String sign = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey());
            sign = sign.replaceAll("\r\n|\r|\n", "");

            // The outer form carries only opId, gameId and the encrypted data.
            Map<String, Object> param = new HashMap<>();
            param.put("opId", NeoData.getInstance().getOpId());
            param.put("gameId", NeoData.getInstance().getGameId());
            param.put("data", data);

            String result = new HttpResult().dataPost(NeoUrl.verifyGoogleAuthorize(), param, data, sign);
            JSONObject object = new JSONObject(result);
            if(object.getInt("code") == 0) {
                NeoLog.i("verifyGoogleAuthorize", "verifyGoogleAuthorize result onSuccess!", "");
                String value = object.getString("data");
                // Response data is decrypted with the same key and iv used for the request, then
                // stripped of line breaks.
                value = NeoUtils.decryptFromBase64(value, key, iv);
                value = value.replaceAll("\r\n|\r|\n", "");
                // With a null callback the decrypted value is still logged but delivered nowhere.
                if(callback != null) {
                    final String msg = value;
                    // MessageCallbackRunnable receives this task and the value, and runs on the UI
                    // thread.
                    ThreadUtil.runInUiThread(new MessageCallbackRunnable(this, msg));
                }
                NeoLog.i("verifyGoogleAuthorize", "verifyGoogleAuthorize result onSuccess!", value);
            } else {
                // Non-zero codes are handed to handleResponseCode with an EmptyCallbackTwo instead
                // of the callback.
                ResponseFormatter.handleResponseCode(object, context, new EmptyCallbackTwo());
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("verifyGoogleAuthorize","verifyGoogleAuthorize SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("verifyGoogleAuthorize", "verifyGoogleAuthorize Exception:", e);
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.verifyGoogleAuthorize(), e);
        }
    }
}
