/*
 * Sends an account-deletion check request and hands the decoded answer to a callback. run()
 * gathers app signature values, ids, a timestamp, the device id and the logged-in account, and
 * serializes them to JSON. It encodes that JSON with the stored secret and iv, and encodes iv
 * followed by secret with the public key. Both results go to HttpResult.dataPost. All work happens
 * synchronously inside run(), so the caller chooses the thread it runs on.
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
import com.fenlevo.neosdk.module.DelAccountResultCallback;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class DeleteAccountTask implements Runnable {
    public final Activity activity;
    public final Callback3 callback;

    public DeleteAccountTask(Activity activity, DelAccountResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            long timestamp = NeoUtils.getTimes(false);

            // This payload is encoded as a whole; only opId, gameId and the encoded data travel in
            // plain form in paramsMap.
            HashMap<String, Object> map = new HashMap<>();
            map.put("hashValue", SignUtil.getKeyHash(activity));
            map.put("md5Value", SignUtil.getSignMd5(activity));
            map.put("opId", NeoData.getInstance().getOpId());
            map.put("gameId", NeoData.getInstance().getGameId());
            map.put("timestamp", timestamp);
            map.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            // If no login info is returned, the resulting NullPointerException lands in the
            // generic catch below and is reported.
            map.put("account", LoginManager.getInstance().getUserLoginInfo(activity).getAccount());

            String json = NeoUtils.getJson(map);
            // Every line break is stripped from the key material and from each encoded output, so
            // multi-line encoder output becomes one string before it is used or sent.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String aesDataEncode = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The key string is iv followed by secret, in that order.
            String rsaDataEncode = NeoUtils.getRSA(iv.concat(secret), NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("opId",NeoData.getInstance().getOpId());
            paramsMap.put("gameId",NeoData.getInstance().getGameId());
            paramsMap.put("data",aesDataEncode);

            HttpResult httpResult = new HttpResult();
            String result = httpResult.dataPost(NeoUrl.checkDelAccount(), paramsMap, aesDataEncode, rsaDataEncode);

            JSONObject object = new JSONObject(result);
            // Only code 0 counts as success. Its data field is decoded with the same secret and iv
            // that encoded the request.
            if (object.getInt("code") == 0) {
                NeoLog.i("delAccount", "getDelectUserList result onSuccess!", "");
                result = NeoUtils.decryptFromBase64(object.getString("data"),secret,iv).replaceAll("\r\n|\r|\n", "");
                // The callback receives the decoded text on whichever thread ran this task.
                if (callback != null) {
                    callback.callback(result);
                }
                NeoLog.i("delAccount", "getDelectUserList result onSuccess!", result);
            } else {
                // Any other code goes to the shared response handler with a callback that does
                // nothing.
                ResponseFormatter.handleResponseCode(object, activity, new NoOpCallback());
            }
        } catch (SocketTimeoutException e) {
            // Timeouts are only logged, not uploaded. On every failure path, including a non-zero
            // code, the result callback is never invoked.
            NeoLog.e("delAccount", "delAccount SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("delAccount", "delAccount Exception:", e);
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.checkDelAccount(), e);
        }
    }
}
