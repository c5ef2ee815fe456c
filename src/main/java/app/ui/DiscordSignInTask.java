/*
 * Runnable that exchanges a sign-in code from an Intent for account data. It encrypts the request
 * with the configured key and iv, posts it with an RSA sign, and on a zero response code builds a
 * VkUser from the returned data and hands it to the owner's callback. Any failure, including an
 * empty reply or a non-zero code, ends without calling the callback.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DiscordSignInTask implements Runnable {
    public final Intent intent;
    public final CallbackHolder owner;

    public DiscordSignInTask(CallbackHolder owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public final void run() {
        try {
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> map = new HashMap<>();
            map.put("opId", NeoData.getInstance().getOpId());
            map.put("gameId", NeoData.getInstance().getGameId());
            map.put("hashValue", SignUtil.getKeyHash(owner.currentActivity));
            map.put("md5Value",  SignUtil.getSignMd5(owner.currentActivity));
            map.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            map.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            // The code comes from the intent's "code" extra; a missing extra puts null into the
            // map.
            map.put("code", intent.getStringExtra("code"));
            map.put("firebaseId", PushNotifier.getInstance().getPushId());
            map.put("deviceId", NeoUtils.getDEVICE_ID(owner.currentActivity));
            map.put("timestamp", times);
            String json = NeoUtils.getJson(map);
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, key, iv);
            data = data.replaceAll("\r\n|\r|\n", "");
            String sign = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey());
            sign = sign.replaceAll("\r\n|\r|\n", "");
            // Only the encrypted data carries the code, firebaseId and deviceId; the outer form
            // holds config fields.
            Map<String, Object> params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            params.put("data", data);
            String result = new HttpResult().dataPost(NeoUrl.getDiscordSignInUrl(), params, data, sign);
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // optInt defaults to -1, so a reply without a code counts as failure rather than
                // throwing.
                int code = jsonObject.optInt("code", -1);
                if (code == 0) {
                    // A missing data object leaves dataObject null, and the next optString throws
                    // into the catch below.
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    BaseMenuItem vkUser = new VkUser();
                    // type and title both take the username and subtitle takes the refreshToken;
                    // e.g. data {username: a, refreshToken: r} gives type a, title a, subtitle r.
                    vkUser.type = dataObject.optString("username");
                    vkUser.title = dataObject.optString("username");
                    vkUser.subtitle = dataObject.optString("refreshToken");
                    // The callback runs on whichever thread runs this task.
                    owner.callback.onSuccess(vkUser);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.getDiscordSignInUrl(), e);
        }
    }
}
