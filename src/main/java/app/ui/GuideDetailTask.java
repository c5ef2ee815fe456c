/*
 * Fetches one guide's details from the server on whichever thread runs it, and posts the parsed
 * result to the UI thread. The common parameters get the guideId added and are serialized to JSON.
 * They are encrypted with the configured secret and iv and sent with an RSA signature of iv
 * followed by secret. The response's data field is decrypted with the same secret and iv and
 * parsed into a GuideInfo. A non-zero code or any exception during the request ends the run
 * without posting anything.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.guide.data.GuideInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class GuideDetailTask implements Runnable {
    public final Callback3 callback;
    public final String guideId;
    public final Context context;

    public GuideDetailTask(Context context, String guideId, Callback3 callback) {
        this.context = context;
        this.guideId = guideId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String decryptedData;
        try {
            HashMap<String, Object> params = ResponseFormatter.buildCommonParams(this.context);

            params.put("guideId", this.guideId);

            String rawJson = NeoUtils.getJson(params);
            // Line breaks are stripped from every key, payload and signature, so each one is sent
            // as a single unbroken string.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            String data = NeoUtils.getData(rawJson, secret, iv).replaceAll("\r\n|\r|\n", "");
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> postParams = ResponseFormatter.buildDataParams(data);

            String response = new HttpResult().dataPost(NeoUrl.getGuideInfo(), postParams, data, sign);
            JSONObject jsonObject = new JSONObject(response);

            int code = jsonObject.getInt("code");
            // type and msg are read only to require them. org.json throws if either key is
            // missing, and that exception lands in the generic catch below.
            jsonObject.getInt("type");
            jsonObject.getString("msg");

            if (code != 0) {
                return;
            }

            String encryptedData = jsonObject.getString("data");
            decryptedData = NeoUtils.decryptFromBase64(encryptedData, secret, iv).replaceAll("\r\n|\r|\n", "");
            NeoLog.i("dt:" + decryptedData);
        } catch (SocketTimeoutException e) {
            NeoLog.e("getGuideDetail", "SocketTimeoutException:", e);
            return;
        } catch (Exception e) {
            NeoLog.e("getGuideDetail", "Exception:", e);
            return;
        }

        // A parse failure leaves guideInfo null, and that null is still posted to the UI thread.
        GuideInfo guideInfo = null;
        try {
            guideInfo = GsonHelper.gson.fromJson(decryptedData, GuideInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        GuideInfo finalGuideInfo = guideInfo;
        try {
            ThreadUtil.runInUiThread(new GuideDetailRunnable(this, finalGuideInfo));
        } catch (Exception e) {
            NeoLog.e("getGuideDetail", "Exception:", e);
        }
    }
}
