/*
 * Sends the entered password to the password-check endpoint and hands the decrypted reply data to
 * the callback. The request also carries app signature hashes, game and device ids, and the
 * logged-in user's account and user name. The JSON body is encrypted with the configured secret
 * and IV. The sign is made by RSA-encrypting iv followed by secret with the public key. A nonzero
 * reply code goes to ResponseFormatter instead, and failures are only logged or reported. The
 * request runs synchronously inside run.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class CheckPasswordTask implements Runnable {
    public final Activity activity;
    public final String password;
    public final Callback3 callback;

    public CheckPasswordTask(Activity activity, String password, PasswordCheckCallback callback) {
        this.activity = activity;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignUtil.getKeyHash(this.activity));
            params.put("md5Value", SignUtil.getSignMd5(this.activity));
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("timestamp", timestamp);
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.activity);
            params.put("account", userInfo.getAccount());
            params.put("username", userInfo.getUserName());
            params.put("password", this.password);
            String json = NeoUtils.getJson(params);
            // Line breaks are stripped from the secret and the IV. The same cleaned values are
            // used again later to decrypt the reply.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The sign covers iv followed by secret, in that order, encrypted with the configured
            // public key.
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The outer form carries only the ids in clear plus the encrypted data. The password
            // travels only inside data.
            HashMap requestParams = new HashMap<>();
            requestParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            requestParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            requestParams.put("data", data);
            String result = new HttpResult().dataPost(NeoUrl.checkPassword(), requestParams, data, sign);
            JSONObject response = new JSONObject(result);
            // Any code other than 0 goes to ResponseFormatter with a no-op callback, and the
            // caller's callback is not called.
            if (response.getInt("code") != 0) {
                ResponseFormatter.handleResponseCode(response, this.activity, new NoOpCallbackA());
                return;
            }

            NeoLog.i("cancelDelAccount", "getDelectUserList result onSuccess!", "");
            String decrypted = NeoUtils.decryptFromBase64(response.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
            // The callback may be null. When present, it gets the decrypted string on the thread
            // running this task.
            if (this.callback != null) {
                this.callback.callback(decrypted);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("cancelDelAccount", "delAccount SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("cancelDelAccount", "delAccount Exception:", e);
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.checkPassword(), e);
        }
    }
}
