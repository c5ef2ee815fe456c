/*
 * Background request that sends a piece of text to the sensitive-filter endpoint and returns the
 * server's text through a SensitivecallBack. It builds a map of ids, signature values, SDK
 * versions, a timestamp, the Base64 text and the user's account and token. The map is turned into
 * a data string with the stored secret and iv and posted with an RSA value built from iv plus
 * secret. A non-zero code goes straight to onError with the server message. On success, the data
 * field is turned back into JSON, and its text value is passed to SuccessRunnable6, which runs on
 * the UI thread.
 */
package app.ui;

import android.app.Activity;
import android.util.Base64;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.SensitivecallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.util.HashMap;

import org.json.JSONObject;

public final class SensitiveTextCheckTask implements Runnable {
    public final Activity activity;
    public final String text;
    public final SensitivecallBack callback;

    public SensitiveTextCheckTask(Activity activity, String text, SensitivecallBack callback) {
        this.activity = activity;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void run() {

        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(activity);

            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> paramsMap = new HashMap<>();

            paramsMap.put("opId", NeoData.getInstance().getOpId());
            paramsMap.put("gameId", NeoData.getInstance().getGameId());
            paramsMap.put("hashValue", SignUtil.getKeyHash(activity));
            paramsMap.put("md5Value", SignUtil.getSignMd5(activity));
            paramsMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paramsMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            paramsMap.put("timestamp", timestamp);
            // The text's bytes use the platform default charset and are Base64-encoded with
            // DEFAULT flags, which wrap long output across several lines.
            paramsMap.put("text", Base64.encodeToString(text.getBytes(), Base64.DEFAULT));
            paramsMap.put("account", userInfo.getAccount());
            paramsMap.put("token", userInfo.getAccessToken());

            String json = NeoUtils.getJson(paramsMap);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> params = new HashMap<>();

            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            // The SDK versions are sent both inside the data payload and as plain outer
            // parameters.
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            params.put("data", data);

            HttpResult result = new HttpResult();
            String repJson = result.dataPost(NeoUrl.getSensitiveFilterUrl(), params,
                    data, rsa);
            NeoLog.i("checksensitiveHttp", "checksensitiveHttp result:", repJson);
            JSONObject repJb = new JSONObject(repJson);

            int errorCode = repJb.getInt("code");
            // msg is read before the code is checked. A reply without msg therefore throws
            // JSONException even when code is 0 and ends in the outer catch.
            String msg = repJb.getString("msg");
            if (errorCode != 0) {
                // Errors return before any decoding. Here the callback runs on this background
                // thread, whereas the success path is moved to the UI thread.
                callback.onError(errorCode, msg);
                return;
            }

            String base64data = repJb.getString("data");
            String jsonStr = NeoUtils.decryptFromBase64(base64data, secret, iv).replaceAll("\r\n|\r|\n", "");
            NeoLog.i("checksensitiveHttp", "checksensitiveHttp result info:", jsonStr);
            // A failure parsing the decrypted payload is logged, reported and passed to onError
            // with -1.
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String result1 = jsonObject.getString("text");
                if (callback != null) {
                    // SuccessRunnable6 receives this task and the filtered text and is run on the
                    // UI thread.
                    ThreadUtil.runInUiThread(new SuccessRunnable6(this, result1));
                }
            } catch (Exception e) {
                NeoLog.e("checksensitiveHttp", "startService Exception\uff1a", e);
                LogUploader.reportException(UploadLogConstant.NORMAL, NeoUrl.getSensitiveFilterUrl(), e);
                if (callback != null) {
                    callback.onError(-1, e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            // Request, network and outer JSON failures report -1 with the exception's localized
            // message, which can be null.
            callback.onError(-1, e.getLocalizedMessage());
            NeoLog.e("checksensitiveHttp", "checksensitiveHttp Exception:", e);
        }
    }
}
