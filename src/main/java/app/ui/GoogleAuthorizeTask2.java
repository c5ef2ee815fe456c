/*
 * Background task that gathers the logged-in user's token, names and device ID, the app signature
 * hashes and the game IDs, then encrypts them and posts them to the game info endpoint. The JSON
 * payload is encrypted with the configured secret and IV. The IV-plus-secret string is
 * RSA-encrypted with the public key, so the server can recover them. On a zero response code, the
 * reply's data field is decrypted with the same secret and IV and handed to the callback through
 * CallbackRunnable5 via ThreadUtil.runInUiThread.
 */
package app.ui;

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

import org.json.JSONObject;

/**
 * Runnable that posts the encrypted user data to the game info endpoint
 * and hands the decrypted result to the callback.
 */
public final class GoogleAuthorizeTask2 implements Runnable {

    public final Context context;
    public final Callback3 callback;

    public GoogleAuthorizeTask2(Context context, Callback3 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.context);
            long time = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignUtil.getKeyHash(this.context));
            params.put("md5Value", SignUtil.getSignMd5(this.context));
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("timestamp", time);
            params.put("token", userInfo.getAccessToken());
            params.put("username", userInfo.getUserName());
            params.put("account", userInfo.getAccount());
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            String data = NeoUtils.getJson(params);
            // Line breaks are stripped from the secret and IV here, and from each later encoded
            // value, so no line break lands inside key material or request fields.
            String mSecret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String mIv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            data = NeoUtils.getData(data, mSecret, mIv).replaceAll("\r\n|\r|\n", "");
            // The IV comes first, then the secret; swapping them changes the value the server
            // decrypts.
            String key = NeoUtils.getRSA(mIv + mSecret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> params2 = new HashMap<>();
            params2.put("opId", NeoData.getInstance().getOpId());
            params2.put("gameId", NeoData.getInstance().getGameId());
            params2.put("data", data);
            params2.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params2.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            // The encrypted data travels both as a form field and as a separate argument, next to
            // the encrypted key.
            String s = new HttpResult().dataPost(NeoUrl.getGameInfo(), params2, data, key);
            JSONObject jsonObject = new JSONObject(s);
            // Any nonzero code goes to ResponseFormatter with a no-op callback, so this task's
            // callback is not invoked on that path.
            if (jsonObject.getInt("code") == 0) {
                NeoLog.i("getUserGoogleAuthorize", "getUserGoogleAuthorize result onSuccess!", "");
                String str = NeoUtils.decryptFromBase64(jsonObject.getString("data"), mSecret, mIv).replaceAll("\r\n|\r|\n", "");
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CallbackRunnable5(this, str));
                }
                NeoLog.i("getUserGoogleAuthorize", "getUserGoogleAuthorize result onSuccess!", str);
            } else {
                ResponseFormatter.handleResponseCode(jsonObject, this.context, new NoOpCallback());
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getUserGoogleAuthorize", "getUserGoogleAuthorize SocketTimeoutException:", e);
            if (this.callback != null) {
                ThreadUtil.runInUiThread(new CallbackRunnable5(this, ""));
            }
        } catch (Exception e) {
            NeoLog.e("getUserGoogleAuthorize", "getUserGoogleAuthorize Exception:", e);
            LogUploader.reportException(UploadLogConstant.GAME, NeoUrl.getGameInfo(), e);
        }
    }
}
