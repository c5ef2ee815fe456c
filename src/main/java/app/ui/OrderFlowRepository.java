/*
 * Loads two kinds of order data from the server on background threads and delivers the results to
 * callbacks on the UI thread. Both methods build the same encrypted request. Common parameters are
 * serialized to JSON, encrypted with the configured secret and iv, and signed with RSA over iv
 * plus secret. The request is then wrapped with operator, game and SDK version fields. A zero
 * response code means success, and the Base64 data is decrypted with the same keys. Any other code
 * goes to the shared response-code handler, and the callback gets an empty-result runnable. The
 * coin order method also keeps its last decrypted result and the time it was stored.
 */
package app.ui;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ixsazo.neo_user.viewmodel.OrderListCallback;
import com.ixsazo.neo_user.viewmodel.OrderLoadCallback;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class OrderFlowRepository {
    public static OrderFlowRepository instance;
    /**
     * These hold the last successful coin order result and the elapsedRealtime at which it was
     * stored. They are written from the background thread after each success, and cacheTime is 0
     * until the first one.
     */
    public String cachedResult = "";
    public long cacheTime = 0;

    /**
     * Requests one page of coin orders filtered by currency type, time range and status. The call
     * returns at once, and the result arrives through loadCallback on the UI thread, or not at all
     * when loadCallback is null.
     */
    public final void getNeoCoinOrderFlog(Context context, int currency, long startTime, long endTime, String status, int page, int pageSize, OrderLoadCallback loadCallback) {
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(context);
        String cacheKey = currency + status + startTime + endTime + page + pageSize;
        if ("".equals(userInfo != null ? cacheKey + userInfo.getAccount() : cacheKey)) {
            // elapsedRealtime counts from boot and ignores wall-clock changes, so the 3000 ms age
            // check cannot be skewed by a changed device clock.
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - this.cacheTime < 3000 && !TextUtils.isEmpty(this.cachedResult)) {
                NeoLog.d("use Cache getNeoCoinOrderFlog");
                ThreadUtil.runInUiThread(new CallbackResultRunnable(this, loadCallback));
                return;
            }
        }

        // The lambda captures all the arguments, so the request uses the values passed to this
        // call.
        ThreadUtil.runInSubThread(() -> {
            try {
                HashMap<String, Object> commonParams = ResponseFormatter.buildCommonParams(context);
                commonParams.put("type", currency);
                commonParams.put("startTime", startTime);
                commonParams.put("endTime", endTime);
                commonParams.put("orderStatus", status);
                commonParams.put("page", page);
                commonParams.put("pageSize", pageSize);

                String jsonData = NeoUtils.getJson(commonParams);
                // Line breaks are stripped from keys, payload and signature, so each one goes out
                // as a single unbroken string.
                String secretKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String signKey = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String encryptedData = NeoUtils.getData(jsonData, secretKey, signKey).replaceAll("\r\n|\r|\n", "");
                // The signature is an RSA encryption of signKey followed by secretKey, under the
                // configured public key.
                String signature = NeoUtils.getRSA(signKey + secretKey, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

                HashMap<String, Object> dataParams = new HashMap<>();
                dataParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                dataParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                // The encrypted payload travels both inside dataParams and as its own dataPost
                // argument.
                dataParams.put("data", encryptedData);
                dataParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                dataParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                String jsonResponse = new HttpResult().dataPost(NeoUrl.getNeoCoinOrderFlog(), dataParams, encryptedData, signature);

                JSONObject jsonObject = new JSONObject(jsonResponse);
                // Any non-zero code counts as failure. A missing code key throws and is handled by
                // the generic catch.
                if (jsonObject.getInt("code") == 0) {
                    NeoLog.i("getNeoCoinOrderFlog", "getNeoCoinOrderFlog result onSuccess!", "");
                    String decryptedData = NeoUtils.decryptFromBase64(jsonObject.getString("data"), secretKey, signKey).replaceAll("\r\n|\r|\n", "");
                    
                    // cacheTime records the moment of decryption, so the 3000 ms age is measured
                    // from the last success, not from when the request began.
                    this.cachedResult = decryptedData;
                    this.cacheTime = SystemClock.elapsedRealtime();
                    
                    if (loadCallback != null) {
                        ThreadUtil.runInUiThread(new CallbackRunner3(loadCallback, decryptedData));
                    }
                    NeoLog.i("getNeoCoinOrderFlog", "getNeoCoinOrderFlog result onSuccess!", decryptedData);
                } else {
                    // Server error codes go to the shared handler with a no-op follow-up. After
                    // that, the caller is also notified through EmptyCallbackTask8.
                    ResponseFormatter.handleResponseCode(jsonObject, context, new NoOpAction2());
                    if (loadCallback != null) {
                        ThreadUtil.runInUiThread(new EmptyCallbackTask8(loadCallback));
                    }
                }
            } catch (SocketTimeoutException e) {
                NeoLog.e("getNeoCoinOrderFlog", "getNeoCoinOrderFlog SocketTimeoutException:", e);
                if (loadCallback != null) {
                    ThreadUtil.runInUiThread(new EmptyCallbackRunner(loadCallback));
                }
            } catch (Exception e2) {
                NeoLog.e("getNeoCoinOrderFlog", "getNeoCoinOrderFlog Exception:", e2);
                if (loadCallback != null) {
                    ThreadUtil.runInUiThread(new EmptyResultRunnable3(loadCallback));
                }
                // Other failures, including JSON and decryption errors, are also reported under
                // the PAY category along with the request URL.
                LogUploader.reportException(UploadLogConstant.PAY, NeoUrl.getNeoCoinOrderFlog(), e2);
            }
        });
    }

    /**
     * Requests order status using only the common parameters and no cache. Error handling mirrors
     * getNeoCoinOrderFlog, with each outcome posting a different runnable to orderListCallback
     * when that callback is non-null.
     */
    public final void getOrderStatus(Context context, OrderListCallback orderListCallback) {
        ThreadUtil.runInSubThread(() -> {
            try {
                HashMap<String, Object> commonParams = ResponseFormatter.buildCommonParams(context);
                String jsonData = NeoUtils.getJson(commonParams);
                String secretKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String signKey = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String encryptedData = NeoUtils.getData(jsonData, secretKey, signKey).replaceAll("\r\n|\r|\n", "");
                String signature = NeoUtils.getRSA(signKey + secretKey, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

                HashMap<String, Object> dataParams = new HashMap<>();
                dataParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                dataParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                dataParams.put("data", encryptedData);
                dataParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                dataParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                String jsonResponse = new HttpResult().dataPost(NeoUrl.getOrderStatus(), dataParams, encryptedData, signature);

                JSONObject jsonObject = new JSONObject(jsonResponse);
                if (jsonObject.getInt("code") == 0) {
                    NeoLog.i("getOrderStatus", "getOrderStatus result onSuccess!", "");
                    String decryptedData = NeoUtils.decryptFromBase64(jsonObject.getString("data"), secretKey, signKey).replaceAll("\r\n|\r|\n", "");
                    if (orderListCallback != null) {
                        ThreadUtil.runInUiThread(new CallbackRunnable16(orderListCallback, decryptedData));
                    }
                    NeoLog.i("getOrderStatus", "getOrderStatus result onSuccess!", decryptedData);
                } else {
                    ResponseFormatter.handleResponseCode(jsonObject, context, new NoOpCallback15());
                    if (orderListCallback != null) {
                        ThreadUtil.runInUiThread(new CallbackTask8(orderListCallback));
                    }
                }
            } catch (SocketTimeoutException e) {
                NeoLog.e("getOrderStatus", "getOrderStatus SocketTimeoutException:", e);
                if (orderListCallback != null) {
                    ThreadUtil.runInUiThread(new EmptyCallbackRunnable6(orderListCallback));
                }
            } catch (Exception e2) {
                NeoLog.e("getOrderStatus", "getOrderStatus Exception:", e2);
                if (orderListCallback != null) {
                    ThreadUtil.runInUiThread(new CallbackEmptyRunnable2(orderListCallback));
                }
                LogUploader.reportException(UploadLogConstant.PAY, NeoUrl.getOrderStatus(), e2);
            }
        });
    }
}
