/*
 * Fetches the delete-user list from its endpoint on whatever thread runs it. It builds a JSON
 * request with the app signature hash and MD5, op and game ids, a timestamp and the device id,
 * then encrypts it with the configured secret and IV. It RSA-encrypts the IV plus secret with the
 * public key and posts both. On code 0 the response data is decrypted and handed to the callback.
 * Other codes go to ResponseFormatter, and exceptions are logged; those other than timeouts are
 * also reported.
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
import com.fenlevo.neosdk.module.deluser.RuleListCallback;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class DeleteUserListRunnable implements Runnable {
    public final Activity activity;
    public final Callback3 callback;

    /**
     * The RuleListCallback is stored in a Callback3 field, so the argument must also be a
     * Callback3.
     */
    public DeleteUserListRunnable(Activity activity, RuleListCallback ruleListCallback) {
        this.activity = activity;
        this.callback = ruleListCallback;
    }

    @Override
    public final void run() {
        try {
            long timeSeconds = NeoUtils.getTimes(false);
            HashMap<String, Object> requestOptions = new HashMap<>();
            requestOptions.put("hashValue", SignUtil.getKeyHash(this.activity));
            requestOptions.put("md5Value", SignUtil.getSignMd5(this.activity));
            requestOptions.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            requestOptions.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            requestOptions.put("timestamp", Long.valueOf(timeSeconds));
            requestOptions.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            String json = NeoUtils.getJson(requestOptions);
            // Line breaks are removed from the secret, the IV and each encoded value, so no
            // newline is carried into encryption or into the posted request.
            String neoSecret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String neoIv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedData = NeoUtils.getData(json, neoSecret, neoIv).replaceAll("\r\n|\r|\n", "");
            // The IV comes before the secret in the string that is RSA-encrypted, and the result
            // is sent alongside the ciphertext in dataPost.
            String keyHash = NeoUtils.getRSA(neoIv + neoSecret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // Only op id, game id and the ciphertext go as plain parameters; every other request
            // field stays inside the encrypted data.
            HashMap<String, Object> httpParams = new HashMap<>();
            httpParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            httpParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            httpParams.put("data", encryptedData);
            HttpResult httpResult = new HttpResult();
            String result = httpResult.dataPost(NeoUrl.getDelUserList(), httpParams, encryptedData, keyHash);
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.getInt("code");
            // Only code 0 counts as success; the returned data is decrypted with the same secret
            // and IV used to encrypt the request.
            if (code == 0) {
                NeoLog.i("getDelectUserList", "getDelectUserList result onSuccess!", "");
                String data = resultJson.getString("data");
                String realData = NeoUtils.decryptFromBase64(data, neoSecret, neoIv).replaceAll("\r\n|\r|\n", "");
                // A null callback is tolerated, and the decrypted data is then only logged.
                if(this.callback != null) {
                    this.callback.callback(realData);
                }
                NeoLog.i("getDelectUserList", "getDelectUserList result onSuccess!", realData);
                return;
            }
            ResponseFormatter.handleResponseCode(resultJson, this.activity, new NoOpCallbackTwo());
        } catch (SocketTimeoutException e) {
            NeoLog.e("getDeleteAccountRuleList", "getDeleteAccountRuleList SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("getDeleteAccountRuleList", "getDeleteAccountRuleList Exception:", e);
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.getDelUserList(), e);
        }
    }
}
