/*
 * Fetches the first page of the user's guides, 10 per page, as a background Runnable. The request
 * JSON is encrypted with the shared secret and IV, and the IV plus secret is sealed with the
 * public key. On code 0 the response data is decrypted with the same pair and sent on the UI
 * thread through CallbackTask4. Every other outcome calls the callback with null directly on this
 * worker thread.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class GuideFetcher implements Runnable {
    public final Context context;
    public final Callback3 callback;

    /**
     * The parameter is a StringResultCallback stored in a Callback3 field, so that type must be
     * assignable to Callback3.
     */
    public GuideFetcher(Context context, StringResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> params = ResponseFormatter.buildCommonParams(context);
            params.put("page", 1);
            params.put("pageSize", 10);

            String data = NeoUtils.getJson(params);
            // Line breaks are stripped from each key, cipher text and RSA value so they travel as
            // single-line strings.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedData = NeoUtils.getData(data, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The RSA input is the IV followed by the secret, in that order.
            String rsaKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> postParams = ResponseFormatter.buildDataParams(encryptedData);

            HttpResult result = new HttpResult();
            String response = result.dataPost(NeoUrl.getMyGuide(), postParams, encryptedData, rsaKey);

            JSONObject jsonObject = new JSONObject(response);
            // A missing "code", "type" or "msg" key throws a JSONException, which ends in the
            // generic catch and a null callback.
            int code = jsonObject.getInt("code");
            int type = jsonObject.getInt("type");
            String msg = jsonObject.getString("msg");
            // A non-zero code invokes callback with null, as exceptions do.
            if (code == 0) {
                String responseData = jsonObject.getString("data");
                String decryptData = NeoUtils.decryptFromBase64(responseData, secret, iv).replaceAll("\r\n|\r|\n", "");
                NeoLog.i("getMyGuide:" + decryptData);
                // Only the success result goes through ThreadUtil.runInUiThread; the null
                // callbacks below run on the worker thread.
                ThreadUtil.runInUiThread(new CallbackTask4(this, decryptData));
                return;
            }
            callback.callback(null);
        } catch (SocketTimeoutException e) {
            NeoLog.e("getReportsReason", "SocketTimeoutException:", e);
            callback.callback(null);
        } catch (Exception e) {
            callback.callback(null);
            NeoLog.e("getReportsReason", "Exception:", e);
        }
    }
}
