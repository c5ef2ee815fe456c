/*
 * Runnable that asks the server to delete a guide and is meant for a background thread. It adds
 * guideId and type to the shared parameters, encrypts them with the configured secret and iv,
 * signs iv followed by secret, and posts to the delGuide URL through HttpResult. Code 0 hands this
 * task to SuccessCallbackRunnable4 on the UI thread. A non-zero code, a timeout or any other
 * exception calls callback with null directly on the running thread.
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

public final class DelGuideTask implements Runnable {
    public final Context context;
    public final String guideId;
    public final int type;
    public final Callback3 callback;

    /**
     * The VkLoginCallback argument is stored in a Callback3 field, so VkLoginCallback must be a
     * Callback3.
     */
    public DelGuideTask(Context context, String guideId, int type, VkLoginCallback callback) {
        this.context = context;
        this.guideId = guideId;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> params = ResponseFormatter.buildCommonParams(context);
            params.put("guideId", guideId);
            params.put("type", type);
            String json = NeoUtils.getJson(params);

            String secret1 = NeoData.getInstance().getSecret();
            String secret = secret1.replaceAll("\r\n|\r|\n", "");
            String vi1 = NeoData.getInstance().getIv();
            String vi = vi1.replaceAll("\r\n|\r|\n", "");
            String data2 = NeoUtils.getData(json, secret, vi);
            data2 = data2.replaceAll("\r\n|\r|\n", "");
            String plaText = vi + secret;
            String sign = NeoUtils.getRSA(plaText, NeoData.getInstance().getPublicKey());
            sign = sign.replaceAll("\r\n|\r|\n", "");

            HashMap<String, Object> dataParams = ResponseFormatter.buildDataParams(data2);

            String requestUrl = NeoUrl.delGuide();
            HttpResult httpResult = new HttpResult();
            String resultStr = httpResult.dataPost(requestUrl, dataParams, data2, sign);
            JSONObject resultJSON = new JSONObject(resultStr);
            int resultCode = resultJSON.getInt("code");
            // The reply must carry code, type and msg; if type or msg is missing, the getter
            // throws and the catch passes null to callback even when code is 0.
            int type = resultJSON.getInt("type");
            String message = resultJSON.getString("msg");

            if (resultCode == 0) {
                ThreadUtil.runInUiThread(new SuccessCallbackRunnable4(this));
            } else {
                // callback is used without a null check, so a null callback makes each failure
                // path throw out of run.
                callback.callback(null);
            }

        } catch (SocketTimeoutException ste) {
            NeoLog.e("getReportsReason", "SocketTimeoutException:", ste);
            callback.callback(null);
        } catch (Exception e) {
            callback.callback(null);
            NeoLog.e("getReportsReason", "Exception:", e);
        }
    }
}
