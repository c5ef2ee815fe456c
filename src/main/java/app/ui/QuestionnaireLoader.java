/*
 * Builds a questionnaire address for the signed-in user and opens it in a web view, as a Runnable.
 * run collects device, app and account fields into JSON. It passes that JSON through
 * NeoUtils.getData with the configured secret and iv, and signs the iv-plus-secret string with the
 * public key through NeoUtils.getRSA. Only versions, ids, language, sign and data go into the
 * query string, so account and token travel inside data. Any exception is logged and swallowed, so
 * nothing opens on failure.
 */
package app.ui;

import android.app.Activity;
import android.net.Uri;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.HashMap;

public final class QuestionnaireLoader implements Runnable {
    public final Activity activity;
    public final String url;

    public QuestionnaireLoader(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            long timestamp = NeoUtils.getTimes(false);
            String discordId = (String) SaveUserInfo.getInstance().getUserInfo(activity).get("account");
            String uidv = (String) SaveUserInfo.getInstance().getUserInfo(activity).get("accessToken");

            HashMap<String, Object> params = new HashMap<>();
            params.put("hashValue", SignUtil.getKeyHash(activity));
            params.put("md5Value", SignUtil.getSignMd5(activity));
            params.put("sdkVersion", Long.valueOf(NeoData.getInstance().getSdkVersion()));
            params.put("sdkResourceVersion", Long.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            params.put("gameVersion", SdkInitializer.getInstance().breakText);
            params.put("opId", Long.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Long.valueOf(NeoData.getInstance().getGameId()));
            params.put("account", discordId);
            params.put("token", uidv);
            params.put("deviceName", NeoUtils.getDeviceName());
            params.put("deviceOs", NeoUtils.getOS());
            params.put("deviceId", NeoUtils.getDEVICE_ID(activity));
            params.put("timestamp", timestamp);
            params.put("ip", NeoUtils.getIP());
            String dataJson = NeoUtils.getJson(params);

            // CR and LF are stripped from the secret, the iv, data and sign, so no line break
            // reaches the key material or the query string.
            String secretKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String ivKey = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            String data = NeoUtils.getData(dataJson, secretKey, ivKey);
            data = data.replaceAll("\r\n|\r|\n", "");

            // The iv comes first and the secret second, the same order RefreshTokenTask uses.
            String key = ivKey + secretKey;
            String sign = NeoUtils.getRSA(key, NeoData.getInstance().getPublicKey());
            sign = sign.replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> map = new HashMap<>();
            map.put("sdkVersion", Long.valueOf(NeoData.getInstance().getSdkVersion()));
            map.put("sdkResourceVersion", Long.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            map.put("opId", Long.valueOf(NeoData.getInstance().getOpId()));
            map.put("gameId", Long.valueOf(NeoData.getInstance().getGameId()));
            map.put("lang", LanguageUtils.getLanguage(activity));
            // Uri.encode escapes characters reserved in a query string, such as '+', '/' and '=',
            // which sign and data may contain. The numeric fields go in unencoded.
            map.put("sign", Uri.encode(sign));
            map.put("data", Uri.encode(data));
            String builder = LoginManager.buildGetParams(map);

            // The '?' is added unconditionally, so url should carry no query part of its own.
            String getUrl = url + "?" + builder;
            LoginManager.getInstance().loadWebView(activity, getUrl, false);
        } catch (Exception e) {
            NeoLog.e("callQuestionnaire", "Exception:", e);
            e.printStackTrace();
        }
    }
}
