/*
 * Background request that cancels a pending account deletion for the logged-in user. It builds a
 * map with signing hashes, ids, a timestamp, the device id and user info. The map's JSON is
 * encrypted with the configured secret and IV, iv+secret is RSA-signed with the public key, and
 * the request is posted. Response code 0 calls the callback with an empty string, and any other
 * code goes to ResponseFormatter. Exceptions are only logged, and those other than timeouts are
 * also reported through LogUploader.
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

// 取消注销账号请求
public final class CancelDelAccountTask implements Runnable {
    public final Activity activity;
    public final Callback3 callback;
    public CancelDelAccountTask(Activity activity, UiThreadCallback2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();

            params.put("hashValue", SignUtil.getKeyHash(activity));
            params.put("md5Value", SignUtil.getSignMd5(activity));
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("timestamp", timestamp);
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            UserInfo loginInfo = LoginManager.getInstance().getUserLoginInfo(activity);
            params.put("account", loginInfo.getAccount());
            params.put("username", loginInfo.getUserName());

            String json = NeoUtils.getJson(params);
            // Line breaks are stripped from the secret, IV, encrypted data and signature, so each
            // value is sent as a single line.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // The outer map carries only opId, gameId and the encrypted data. Account, username,
            // device id and timestamp travel only inside the encrypted payload.
            HashMap<String, Object> param1 = new HashMap<>();
            param1.put("opId", NeoData.getInstance().getOpId());
            param1.put("gameId", NeoData.getInstance().getGameId());
            param1.put("data", data);
            String cancelDelAccountUrl = NeoUrl.cancelDelAccount();
            String result = new HttpResult().dataPost(cancelDelAccountUrl, param1, data, sign);
            JSONObject content = new JSONObject(result);
            int code = content.getInt("code");
            switch (code) {
                case 0: {
                    NeoLog.i("cancelDelAccount", "getDelectUserList result onSuccess!", "");
                    callback.callback("");
                    break;
                }
                default: {
                    ResponseFormatter.handleResponseCode(content, activity, new NoOpTask2());
                    break;
                }
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("cancelDelAccount", "delAccount SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("cancelDelAccount", "delAccount Exception:", e);
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.cancelDelAccount(), e);
        }
    }
}
