/*
 * Fetches the coin balance and passes the decrypted result to a callback on the UI thread. It
 * encrypts the common params with the configured secret and IV, signs iv+secret with the public
 * key, and posts the ciphertext along with the op, game and SDK version fields. A response code of
 * zero leads to decryption and the callback. Any other code goes to
 * ResponseFormatter.handleResponseCode with a no-op callback.
 */
package app.ui;

import android.app.Activity;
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

public final class NeoCoinTask implements Runnable {
    public final Context context;
    public final Callback3 callback;

    public NeoCoinTask(Activity activity, Callback3 paymentCallback) {
        this.context = activity;
        this.callback = paymentCallback;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> map = ResponseFormatter.buildCommonParams(context);

            String data = NeoUtils.getJson(map);
            // The encoding matches the status check: line breaks are stripped from every encoded
            // value before it is sent.
            String secret = NeoData.getInstance().getSecret();
            secret = secret.replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv();
            iv = iv.replaceAll("\r\n|\r|\n", "");

            data = NeoUtils.getData(data, secret, iv);
            data = data.replaceAll("\r\n|\r|\n", "");
            String sign = NeoUtils.getRSA(iv + secret,
                    NeoData.getInstance().getPublicKey());
            sign = sign.replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> params = new HashMap<>();
            // The outer params are built here, with the op and game ids converted by
            // Integer.valueOf. A non-numeric id throws NumberFormatException, which the generic
            // handler logs and uploads.
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("data", data);
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            String jString = new HttpResult().dataPost(NeoUrl.getNeoCoinBalance(), params, data, sign);
            JSONObject json = new JSONObject(jString);

            if (json.getInt("code") == 0) {
                NeoLog.i("getNeoCoin", "getNeoCoin result onSuccess!", "");
                String result = json.getString("data");
                String jsonStr = NeoUtils.decryptFromBase64(result, secret, iv);
                jsonStr = jsonStr.replaceAll("\r\n|\r|\n", "");
                // A null callback is allowed: the balance is still decrypted and logged, but no
                // one is notified.
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CallbackRunnable11(this.callback, jsonStr));
                }
                NeoLog.i("getNeoCoin", "getNeoCoin result onSuccess!", jsonStr);
            } else {
                ResponseFormatter.handleResponseCode(json, context, new NoOpCallback5());
            }

        } catch (SocketTimeoutException e1) {
            // Timeouts are only logged, not uploaded, and the callback is not called on any
            // failure path.
            NeoLog.e("getNeoCoin", "getNeoCoin SocketTimeoutException:", e1);
        } catch (Exception e) {
            NeoLog.e("getNeoCoin", "getNeoCoin Exception:", e);
            LogUploader.reportException(UploadLogConstant.PAY, NeoUrl.getNeoCoinBalance(), e);

        }
    }
}
