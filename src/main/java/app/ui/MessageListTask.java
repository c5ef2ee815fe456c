/*
 * Fetches the first page of the user's messages from the server. It builds the common request
 * parameters, encrypts their JSON with the stored secret and IV, wraps the key material with RSA
 * and posts everything to the message endpoint. On code 0 it decrypts the data field and posts a
 * task carrying the text to the UI thread. Every other outcome calls the callback with null.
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

public final class MessageListTask implements Runnable {
    public final Context context;
    public final Callback3 callback;

    public MessageListTask(Context context, StringCallbackAdapter callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> params = ResponseFormatter.buildCommonParams(context);
            // The request is fixed at page 1 with 10 items per page.
            params.put("page", 1);
            params.put("pageSize", 10);
            String json = NeoUtils.getJson(params);
            // Line breaks are stripped from the secret, IV, ciphertext and RSA output, so each
            // travels as a single-line value.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String dataStr = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> params2 = ResponseFormatter.buildDataParams(dataStr);
            // RSA wraps the IV followed by the secret, joined in that order, under the stored
            // public key.
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            String url = NeoUrl.getMyMessage();
            String result = new HttpResult().dataPost(url, params2, dataStr, rsa);
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            // type and msg are read but not kept; if either key is missing, org.json throws, and
            // the catch below sends null to the callback.
            object.getInt("type");
            object.getString("msg");
            // A non-zero code invokes the callback with null, as exceptions do.
            if (code == 0) {
                String data = object.getString("data");
                String getMyMessage = NeoUtils.decryptFromBase64(data, secret, iv).replaceAll("\r\n|\r|\n", "");
                NeoLog.i("getMyMessage:" + getMyMessage);
                ThreadUtil.runInUiThread(new CallbackRunnable13(this, getMyMessage));
                return;
            }
            // This null callback runs on the task's own thread, not on the UI thread.
            callback.callback(null);
        } catch (SocketTimeoutException e) {
            // A timeout ends the same way as any other failure: it is logged and the callback gets
            // null.
            NeoLog.e("getReportsReason", "SocketTimeoutException:", e);
            callback.callback(null);
        } catch (Exception e) {
            callback.callback(null);
            NeoLog.e("getReportsReason", "Exception:", e);
        }
    }
}
