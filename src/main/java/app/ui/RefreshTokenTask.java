/*
 * Trades a refresh token for a new login result and reports it through a DataCallback, as a
 * Runnable. run builds device and app fields plus the refresh token and push id into JSON. It
 * passes that JSON through NeoUtils.getData with the configured secret and iv, signs iv plus
 * secret, and posts the result to NeoUrl.discordRefreshToken() with HttpResult.dataPost. A
 * response code of 0 leads to onSuccess with a VkUser. An empty response, any other code or an
 * exception leads to onFilure with an empty string.
 */
package app.ui;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.util.HashMap;

import org.json.JSONObject;

public final class RefreshTokenTask implements Runnable {
    /**
     * Only its currentActivity is read, for the key hash, the signature md5 and the device id, so
     * it must be set before run.
     */
    public final CallbackHolder owner;
    public final String refreshToken;
    public final DataCallback callback;

    public RefreshTokenTask(CallbackHolder owner, String refreshToken, DataCallback callback) {
        this.owner = owner;
        this.refreshToken = refreshToken;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            long timeStamp = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("hashValue", SignUtil.getKeyHash(owner.currentActivity));
            params.put("md5Value", SignUtil.getSignMd5(owner.currentActivity));
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            params.put("refreshToken", refreshToken);
            params.put("firebaseId", PushNotifier.getInstance().getPushId());
            params.put("deviceId", NeoUtils.getDEVICE_ID(owner.currentActivity));
            params.put("timestamp", timeStamp);
            String dataJson = NeoUtils.getJson(params);
            String secretKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String ivKey = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(dataJson, secretKey, ivKey);
            data = data.replaceAll("\r\n|\r|\n", "");
            String key = ivKey + secretKey;
            String sign = NeoUtils.getRSA(key, NeoData.getInstance().getPublicKey());
            sign = sign.replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> resParams = new HashMap<>();
            resParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            resParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            resParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            resParams.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            // data is sent twice, once as a field of resParams and once as its own argument to
            // dataPost next to sign.
            resParams.put("data", data);
            HttpResult httpResult = new HttpResult();
            String res = httpResult.dataPost(NeoUrl.discordRefreshToken(), resParams, data, sign);
            if (!TextUtils.isEmpty(res)) {
                JSONObject jsonObject = new JSONObject(res);
                // A missing or non-numeric code becomes -1, so only an explicit 0 counts as
                // success; for example, {"code":1} and {} both reach onFilure.
                int code = jsonObject.optInt("code", -1);
                if (code == 0) {
                    // If "data" is absent, data2 is null and the next lines throw. The catch then
                    // runs, and callback reports failure.
                    JSONObject data2 = jsonObject.optJSONObject("data");
                    // The username is copied into both type and title, and the returned
                    // refreshToken into subtitle. A missing key gives an empty string from
                    // optString.
                    BaseMenuItem vkUser = new VkUser();
                    vkUser.type = data2.optString("username");
                    vkUser.title = data2.optString("username");
                    vkUser.subtitle = data2.optString("refreshToken");
                    callback.onSuccess(vkUser);
                    return;
                }
            }
            callback.onFilure("");
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is reported under the LOGIN category together with the endpoint, and
            // the failure callback still runs, so the caller always hears back.
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.discordRefreshToken(), e);
            callback.onFilure("");
        }
    }
}
