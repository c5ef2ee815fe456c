/*
 * Background request that posts the logged-in user's details to the checkUserGoogleAuthorize
 * endpoint. It builds a parameter map from the app signature values, ids, a timestamp, the device
 * id and the stored user's token, username and account. That map is turned into a data string with
 * the stored secret and iv, and the data is posted with an RSA value built from iv plus secret. On
 * code 0 the reply's data field is turned back into a JSON string with the same secret and iv and
 * handed to the callback. Other codes go to ResponseFormatter.
 */
package app.ui;

import android.content.Context;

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

public final class GoogleAuthorizeTask implements Runnable {

    public final Context context;

    public final Callback3 callback;

    public GoogleAuthorizeTask(Context context, Callback3 callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {

            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(context);

            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> paramsMap = new HashMap<>();

            paramsMap.put("hashValue", SignUtil.getKeyHash(context));
            paramsMap.put("md5Value", SignUtil.getSignMd5(context));
            paramsMap.put("opId", NeoData.getInstance().getOpId());
            paramsMap.put("gameId", NeoData.getInstance().getGameId());
            paramsMap.put("timestamp", timestamp);
            paramsMap.put("token", userInfo.getAccessToken());
            paramsMap.put("username", userInfo.getUserName());
            paramsMap.put("account", userInfo.getAccount());
            paramsMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));

            String json = NeoUtils.getJson(paramsMap);
            // Line breaks are stripped from the secret, the iv and each derived value so that
            // every value is a single-line string. The same stripped secret and iv are reused
            // later to read the reply.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("data", data);

            HttpResult result = new HttpResult();
            // The data string travels twice: inside params and as its own argument, next to the
            // rsa value.
            String repJson = result.dataPost(NeoUrl.checkUserGoogleAuthorize(), params, data, rsa);

            JSONObject repJb = new JSONObject(repJson);
            int errorCode = repJb.getInt("code");
            if (errorCode == 0) {
                NeoLog.i("checkUserGoogleAuthorize", "bindOptCode result onSuccess!", "");
                String base64data = repJb.getString("data");
                String jsonStr = NeoUtils.decryptFromBase64(base64data, secret, iv).replaceAll("\r\n|\r|\n", "");
                if (callback != null) {
                    callback.callback(jsonStr);
                }
                NeoLog.i("checkUserGoogleAuthorize", "bindOptCode result onSuccess!", jsonStr);
            } else {
                // Non-zero codes are handed to ResponseFormatter, and the callback given to this
                // task is not invoked on this path.
                ResponseFormatter.handleResponseCode(repJb, context, new NoOpVoidCallback());
            }
        } catch (SocketTimeoutException e) {
            // Timeouts are only logged. Every other exception is also reported to LogUploader
            // under the LOGIN category.
            NeoLog.e("checkUserGoogleAuthorize", "bindOptCode SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("checkUserGoogleAuthorize", "bindOptCode Exception:", e);
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.checkUserGoogleAuthorize(), e);
        }
    }
}
