/*
 * Posts an unbind request to the unbindGoogleAuthorize endpoint for the logged-in user, proving
 * identity with either an auth code or a password. Signing values, ids, the timestamp, the
 * credential, the token and the user names become JSON. NeoUtils.getData encodes that JSON with
 * the secret and iv, and it is sent with getRSA of iv followed by secret. On code 0, the response
 * data is decoded with the same secret and iv and passed to the callback on the UI thread. Any
 * other code goes to ResponseFormatter.handleResponseCode, and the callback is not called then or
 * on any exception.
 */
package app.ui;

import android.content.Context;

import com.ixsazo.neo_user.ui.MFAUnbindAct;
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

import org.json.JSONObject;

public final class UnbindGoogleTask implements Runnable {

    public final Context context;
    /**
     * "0" selects the auth-code check. Any other value, null included, sends the credential as a
     * password with an empty authCode.
     */
    public final String unbindCheckType;
    public final String credential;
    public final Callback3 callback;

    /**
     * The activity is kept only as a Context for signing, user lookup and response handling.
     */
    public UnbindGoogleTask(MFAUnbindAct mfaUnbindAct, String unbindCheckType, String authCodeOrPassword, Callback3
            callback) {
        this.context = mfaUnbindAct;
        this.unbindCheckType = unbindCheckType;
        this.credential = authCodeOrPassword;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        try {
            // A null user makes the later getAccessToken call throw; that exception is caught and
            // reported below.
            final UserInfo user = LoginManager.getInstance().getUserLoginInfo(context);
            final long times = NeoUtils.getTimes(false);
            final HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignUtil.getKeyHash(context));
            params.put("md5Value", SignUtil.getSignMd5(context));
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("timestamp", times);
            // The constant-first equals is null-safe. Example: type "1" with credential "abc"
            // sends authCode "" and password "abc", while type "0" sends authCode "abc" and no
            // password key.
            if("0".equals(unbindCheckType)) {
                params.put("authCode", credential);
            } else {
                params.put("authCode", "");
                params.put("password", credential);
            }
            params.put("unbindCheckType", unbindCheckType);
            params.put("token", user.getAccessToken());
            params.put("username", user.getUserName());
            params.put("account", user.getAccount());
            String deviceId = NeoUtils.getDEVICE_ID(ContextUtil.context);
            params.put("deviceId", deviceId);
            final String content = NeoUtils.getJson(params);

            // Line breaks are stripped so the sent strings contain no CR or LF; secret and iv are
            // reused below to decode the response.
            final String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            final String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            final String data = NeoUtils.getData(content, secret, iv).replaceAll("\r\n|\r|\n", "");
            final String RSADATA = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey())
                    .replaceAll("\r\n|\r|\n", "");

            // Unlike the inner JSON, the outer map carries only opId, gameId and the encoded data.
            final HashMap<String, Object> map = new HashMap<>();
            map.put("opId", NeoData.getInstance().getOpId());
            map.put("gameId", NeoData.getInstance().getGameId());
            map.put("data", data);
            final String result = new HttpResult().dataPost(NeoUrl.unbindGoogleAuthorize(), map, data, RSADATA);
            JSONObject json = new JSONObject(result);

            int code = json.getInt("code");
            if (code == 0) {
                NeoLog.i("unbindGoogleAuthorize", "unbindGoogleAuthorize result onSuccess!", "");

                // getString throws if data is missing; that skips the callback and is reported as
                // an exception.
                String data1 = json.getString("data");
                // 解密信息
                final String resultData = NeoUtils.decryptFromBase64(data1, secret, iv).replaceAll("\r\n|\r|\n", "");

                // With no callback, the result is still decoded and logged; only the handoff to
                // the UI thread is skipped.
                if(callback != null){
                    ThreadUtil.runInUiThread(new CallbackRunnable17(this,resultData));
                }
                NeoLog.i("unbindGoogleAuthorize", "unbindGoogleAuthorize result onSuccess!", resultData);
            } else {
                // For non-zero codes only handleResponseCode handles the response; this task's
                // callback is not called.
                ResponseFormatter.handleResponseCode(json, context, new EmptyVoidCallback());
            }

        } catch (SocketTimeoutException e) {
            // Timeouts are logged but not reported, unlike failures in the general catch below.
            NeoLog.e("unbindGoogleAuthorize", "unbindGoogleAuthorize SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("unbindGoogleAuthorize", "unbindGoogleAuthorize Exception:", e);
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.unbindGoogleAuthorize(), e);
        }
    }
}
