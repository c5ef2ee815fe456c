/*
 * Fetches one page of device history on a worker thread and reports back through a
 * DeviceListCallback on the UI thread. The page request is turned into JSON, encrypted with the
 * configured secret and iv, and posted with an RSA-wrapped iv plus secret. A reply with code 0 is
 * decrypted with the same pair. Other codes, socket timeouts and all other exceptions each post a
 * different failure runnable.
 */
package app.ui;

import android.content.Context;

import com.ixsazo.neo_user.viewmodel.DeviceListCallback;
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

public final class DeviceHistoryRequest {
    public static DeviceHistoryRequest instance;

    /**
     * Returns at once without waiting for the request. The callback may be null, in which case the
     * outcome is only logged.
     */
    public final void fetchDeviceHistory(Context context, int page, int pageSize, DeviceListCallback callback) {
        ThreadUtil.runInSubThread(() -> {
            try {
                HashMap params = ResponseFormatter.buildCommonParams(context);
                params.put("page", page);
                params.put("pageSize", pageSize);
                String jsonBody = NeoUtils.getJson(params);

                // Every line break is stripped from the key material and from each derived string,
                // so the same single-line secret and iv serve both for encrypting here and for
                // decrypting the reply.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String encrypted = NeoUtils.getData(jsonBody, secret, iv).replaceAll("\r\n|\r|\n", "");
                // The RSA input is iv followed by secret, in that order.
                String rsaKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                
                HashMap<String, Object> requestParams = new HashMap<>();
                // page and pageSize travel only inside the encrypted data, not in this outer map.
                requestParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                requestParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                requestParams.put("data", encrypted);
                requestParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                requestParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

                String httpResult = new HttpResult().dataPost(NeoUrl.getDeviceHistory(), requestParams, encrypted, rsaKey);
                JSONObject jsonObject = new JSONObject(httpResult);

                // A reply without a code field throws and lands in the general catch below.
                if (jsonObject.getInt("code") == 0) {
                    NeoLog.i("getDeviceHistory", "getDeviceHistory result onSuccess!", "");
                    String decrypted = NeoUtils.decryptFromBase64(jsonObject.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new CallbackRunnable8(callback, decrypted));
                    }
                    NeoLog.i("getDeviceHistory", "getDeviceHistory result onSuccess!", decrypted);
                } else {
                    // Error codes go through handleResponseCode before the caller is told of the
                    // failure.
                    ResponseFormatter.handleResponseCode(jsonObject, context, new NoOpCallbackC());
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new FailCallbackRunnable(callback));
                    }
                }
            } catch (SocketTimeoutException e) {
                // Timeouts are caught before the general case and, unlike other failures, are not
                // uploaded through LogUploader.
                NeoLog.e("getDeviceHistory", "getDeviceHistory SocketTimeoutException:", e);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CallbackRunner(callback));
                }
            } catch (Exception e) {
                // JSON, decryption and transport errors all end here.
                NeoLog.e("getDeviceHistory", "getDeviceHistory Exception:", e);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CallbackEmptyRunnable(callback));
                }
                LogUploader.reportException(UploadLogConstant.USER, NeoUrl.getDeviceHistory(), e);
            }
        });
    }
}
