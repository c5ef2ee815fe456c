/*
 * Requests post-login data from the login endpoint and hands the decoded response text to a
 * Callback3 on the UI thread. login returns at once when there is no stored user login info.
 * Otherwise it builds the common parameters, encodes them with the configured secret and IV, posts
 * them with the common identifiers and reads the JSON code. Code 0 delivers the decoded data.
 * Other codes, timeouts and other exceptions each post their own task for the callback, and other
 * exceptions are also reported through LogUploader.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fetches login information through the login API.
 */
public final class LoginFetcher {
    public long lastRequestTime = 0;
    public static LoginFetcher instance;

    /**
     * Requests login information through the login API.
     */
    public void login(final Context context, final Callback3 callback) {
        final Callback3 callbackTemp = callback;
        // Without stored login info nothing is requested and the callback is never called.
        if (LoginManager.getInstance().getUserLoginInfo(context) == null) {
            return;
        }

        // The request runs on a worker thread, and every callback delivery is posted back with
        // runInUiThread.
        ThreadUtil.runInSubThread(() -> {
            try {
                String json = NeoUtils.getJson(ResponseFormatter.buildCommonParams(context));
                // Line breaks (CRLF, CR or LF) are stripped from the secret, IV, payload and key,
                // so each goes into the request as a single line.
                String idea = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String data = NeoUtils.getData(json, idea, iv).replaceAll("\r\n|\r|\n", "");
                // The key sent with the request is iv followed by the secret, passed through
                // getRSA with the configured public key.
                String secretKey = NeoUtils.getRSA(iv + idea, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                HashMap<String, Object> datasCommon = new HashMap<>();
                datasCommon.put("opId", NeoData.getInstance().getOpId());
                datasCommon.put("gameId", NeoData.getInstance().getGameId());
                datasCommon.put("data", data);
                datasCommon.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                datasCommon.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                HttpResult httpResult = new HttpResult();
                String result = httpResult.dataPost(NeoUrl.loginCommon(), datasCommon, data, secretKey);
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                // Only code 0 counts as success. Its data field is decoded with the same secret
                // and IV that encoded the request.
                if (code == 0) {
                    NeoLog.i("loginAfter", "loginAfter result onSuccess!", "");
                    String resultStr = jsonObject.getString("data");
                    resultStr = NeoUtils.decryptFromBase64(resultStr, idea, iv).replaceAll("\r\n|\r|\n", "");
                    if (callbackTemp != null) {
                        ThreadUtil.runInUiThread(new ValueCallbackRunnable(callbackTemp, resultStr));
                    }
                    NeoLog.i("loginAfter", "loginAfter result onSuccess!", resultStr);
                } else {
                    // Other codes go to handleResponseCode with a NoOpCallback9, and the callback
                    // is still notified afterwards.
                    ResponseFormatter.handleResponseCode(jsonObject, context, new NoOpCallback9());
                    if (callbackTemp != null) {
                        ThreadUtil.runInUiThread(new CallbackEmptyTask(callbackTemp));
                    }
                }
            } catch (SocketTimeoutException e) {
                // A timeout is only logged before the callback is notified. Other exceptions are
                // also reported with the login URL.
                NeoLog.e("loginAfter", "loginAfter SocketTimeoutException:", e);
                if (callbackTemp != null) {
                    ThreadUtil.runInUiThread(new EmptyCallbackTask1(callbackTemp));
                }
            } catch (Exception e) {
                NeoLog.e("loginAfter", "loginAfter Exception:", e);
                if (callbackTemp != null) {
                    ThreadUtil.runInUiThread(new EmptyResultTask(callbackTemp));
                }
                LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.loginCommon(), e);
            }
        });
    }
}
