/*
 * Fetches UDP key settings from the server for the owning UdpKeyManager. It sends the app's key
 * hash, signature MD5, ids, a timestamp and the device id, encrypted with NeoData's secret and IV
 * and posted with an RSA copy of those two values. On code 0 it decrypts the reply, stores
 * online_time_int, send_time_int and method_content in preferences, and applies the keys.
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

public final class UdpKeyLoadTask implements Runnable {
    public final UdpKeyManager owner;

    public UdpKeyLoadTask(UdpKeyManager udpKeyManager) {
        this.owner = udpKeyManager;
    }

    @Override
    public final void run() {
        try {
            long times = NeoUtils.getTimes(true);
            HashMap hashMap = new HashMap();
            hashMap.put("hashValue", SignatureUtil.getKeyHash(this.owner.context));
            hashMap.put("md5Value", SignatureUtil.getSignatureMd5(this.owner.context));
            hashMap.put("opId", NeoData.getInstance().getOpId());
            hashMap.put("gameId", NeoData.getInstance().getGameId());
            hashMap.put("timestamp", times);
            hashMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            String json = NeoUtils.getJson(hashMap);
            String replaceAll = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String replaceAll2 = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String replaceAll3 = NeoUtils.getData(json, replaceAll, replaceAll2).replaceAll("\r\n|\r|\n", "");
            // The RSA input is the IV string followed by the secret string, the same pair used to
            // encrypt the data.
            String replaceAll4 = NeoUtils.getRSA(replaceAll2 + replaceAll, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap hashMap2 = new HashMap();
            hashMap2.put("opId", NeoData.getInstance().getOpId());
            hashMap2.put("gameId", NeoData.getInstance().getGameId());
            hashMap2.put("data", replaceAll3);
            // Only opId, gameId and the encrypted data go in the form fields; the hash values,
            // timestamp and device id travel only inside the encrypted data.
            String dataPost = new HttpResult().dataPost(NeoUrl.getUdpKey(), hashMap2, replaceAll3, replaceAll4);
            NeoLog.i("loadUdpKey", "loadUdpKey result:", dataPost);
            JSONObject jSONObject = new JSONObject(dataPost);
            int i = jSONObject.getInt("code");
            // loaded is set once any code has been parsed, so a non-zero code still counts as
            // loaded, while a timeout or a missing code leaves the flag unchanged.
            this.owner.loaded = true;
            if (i == 0) {
                NeoLog.i("loadUdpKey", "loadUdpKey result onSuccess!", "");
                String replaceAll5 = NeoUtils.decryptFromBase64(jSONObject.getString("data"), replaceAll, replaceAll2).replaceAll("\r\n|\r|\n", "");
                NeoLog.i("loadUdpKey", "loadUdpKey info decrypted", "");
                JsonParser jsonParser = new JsonParser();
                JsonObject asJsonObject = jsonParser.parse(replaceAll5).getAsJsonObject();
                // A missing field throws when it is read, and the exception is caught below after
                // loaded has already been set.
                NeoPreferencesUtils.setOnlineTimeInt(asJsonObject.get("online_time_int").getAsLong());
                NeoPreferencesUtils.setSendTimeInt(asJsonObject.get("send_time_int").getAsLong());
                // method_content is saved before applyUdpKeys runs, so the stored keys remain even
                // if applying them throws.
                NeoPreferencesUtils.saveUdpKeys(asJsonObject.get("method_content").getAsString());
                this.owner.applyUdpKeys(asJsonObject.get("method_content").getAsString());
            } else if (i == 155) {
                // Code 155 replaces the stored keys with an empty JSON array and does not call
                // applyUdpKeys.
                NeoPreferencesUtils.saveUdpKeys("[]");
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("loadUdpKey", "loadUdpKey SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("loadUdpKey", "loadUdpKey Exception:", e);
        }
    }
}
