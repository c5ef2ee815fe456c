/*
 * Fetches the Neo coin balance on whichever thread runs it and passes the decoded response text
 * back on the UI thread. run builds the common parameters, encodes them with the configured secret
 * and IV, posts them with the common identifiers and checks the JSON code. Only code 0 reaches the
 * callback, and other codes go to handleResponseCode. Failures are logged, and exceptions other
 * than timeouts are also reported through LogUploader.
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

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fetches the Neo coin balance through the server API.
 */
public final class NeoCoinFetcher implements Runnable {
    public final Context context;
    /**
     * Stored as Callback3 although the constructor takes a CoinBalanceCallback. It may be null, in
     * which case a success is only logged.
     */
    public final Callback3 callback;

    /**
     * @param context The Android context used for request metadata.
     * @param callback The optional callback that receives the balance data.
     */
    public NeoCoinFetcher(Context context, CoinBalanceCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String json = NeoUtils.getJson(ResponseFormatter.buildCommonParams(context));
            // Strips every line break, so the secret, IV, payload and key go out as single-line
            // strings.
            String idea = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, idea, iv).replaceAll("\r\n|\r|\n", "");
            // The key is iv followed by the secret, passed through getRSA with the configured
            // public key.
            String secretKey = NeoUtils.getRSA(iv + idea, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> datasCommon = new HashMap<>();
            datasCommon.put("opId", NeoData.getInstance().getOpId());
            datasCommon.put("gameId", NeoData.getInstance().getGameId());
            datasCommon.put("data", data);
            datasCommon.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            datasCommon.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            HttpResult httpResult = new HttpResult();
            String result = httpResult.dataPost(NeoUrl.getNeoCoinBalance(), datasCommon, data, secretKey);
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                NeoLog.i("getNeoCoin", "getNeoCoin result onSuccess!", "");
                String resultStr = jsonObject.getString("data");
                resultStr = NeoUtils.decryptFromBase64(resultStr, idea, iv).replaceAll("\r\n|\r|\n", "");
                if (callback != null) {
                    // StringCallbackRunnable receives this fetcher together with the decoded text,
                    // rather than the callback itself.
                    ThreadUtil.runInUiThread(new StringCallbackRunnable(this, resultStr));
                }
                NeoLog.i("getNeoCoin", "getNeoCoin result onSuccess!", resultStr);
            } else {
                // On a non-zero code the callback is not called at all, unlike a success.
                ResponseFormatter.handleResponseCode(jsonObject, context, new NoOpCallback11());
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("getNeoCoin", "getNeoCoin SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("getNeoCoin", "getNeoCoin Exception:", e);
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.getNeoCoinBalance(), e);
        }
    }
}
