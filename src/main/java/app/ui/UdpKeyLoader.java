/*
 * Background task that fetches UDP key settings for an UploadState. It builds a request from the
 * app signature hash and MD5, the op and game ids, a timestamp and the device id. It encrypts the
 * request with the configured secret and IV via NeoUtils.getData, encrypts IV plus secret with the
 * configured public key, and posts both. On code 0 it decrypts the reply, stores the online and
 * send intervals and the method content, and passes that content to the manager's parser. On code
 * 155 it stores an empty list. Every failure is only logged.
 */
package app.ui;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.config.NeoData;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class UdpKeyLoader implements Runnable {
    public final UploadState manager;

    public UdpKeyLoader(UploadState manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            long timestamp = NeoUtils.getTimes(true);
            HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignUtil.getKeyHash(manager.activity));
            params.put("md5Value", SignUtil.getSignMd5(manager.activity));
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("timestamp", timestamp);
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));

            String jsonData = NeoUtils.getJson(params);
            // Every CRLF, CR or LF is removed from the secret, the IV and each encoded result
            // before use.
            String aes = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptData = NeoUtils.getData(jsonData, aes, iv).replaceAll("\r\n|\r|\n", "");
            // The IV is placed before the secret in the string that is encrypted with the public
            // key.
            String encryptKey = NeoUtils.getRSA(iv + aes, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // The body carries the ids in plain form beside the encrypted payload, and the
            // encrypted data and key are also passed to dataPost as separate arguments.
            HashMap<String, Object> bodyParams = new HashMap<>();
            bodyParams.put("opId", NeoData.getInstance().getOpId());
            bodyParams.put("gameId", NeoData.getInstance().getGameId());
            bodyParams.put("data", encryptData);

            String result = new HttpResult().dataPost(NeoUrl.getUdpKey(), bodyParams, encryptData, encryptKey);
            NeoLog.i("loadUdpKey", "loadUdpKey result:", result);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // udpLoaded is set as soon as a response parses with a code, before the code is
            // checked, so an error code also marks the load done; a network or parse failure
            // earlier leaves the flag unchanged.
            manager.udpLoaded = true;
            if (code == 0) {
                NeoLog.i("loadUdpKey", "loadUdpKey result onSuccess!", "");
                // The reply's data field is decrypted with the same secret and IV used for the
                // request.
                String info = NeoUtils.decryptFromBase64(jsonObject.getString("data"), aes, iv).replaceAll("\r\n|\r|\n", "");
                NeoLog.i("loadUdpKey info received");
                JsonObject root = new JsonParser().parse(info).getAsJsonObject();
                // A missing key in the decrypted JSON makes Gson's get return null and the call
                // throw; the general catch logs it, and values stored before that key stay stored.
                NeoPreferencesUtils.setOnlineTimeInt(root.get("online_time_int").getAsLong());
                NeoPreferencesUtils.setSendTimeInt(root.get("send_time_int").getAsLong());
                // The same method_content string is both saved and parsed immediately.
                NeoPreferencesUtils.saveUdpKeys(root.get("method_content").getAsString());
                manager.parseUdpKeys(root.get("method_content").getAsString());
            } else if (code == 155) {
                // Code 155 replaces the saved keys with an empty JSON array; any other code leaves
                // the saved value as it was.
                NeoPreferencesUtils.saveUdpKeys("[]");
            }
        } catch (SocketTimeoutException e) {
            // Timeouts are logged apart from other failures, and neither one is rethrown.
            NeoLog.e("loadUdpKey", "loadUdpKey SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("loadUdpKey", "loadUdpKey Exception:", e);
        }
    }
}
