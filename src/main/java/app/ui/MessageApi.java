/*
 * Sends encrypted requests for the user's notification messages: fetching a page, deleting one and
 * updating one. Each method runs on a background thread, adds its own fields to common parameters,
 * encrypts the JSON with the stored secret and IV, and wraps IV plus secret with the RSA public
 * key. It posts to the endpoint, treats code 0 as success, decrypts the data field and hands the
 * result to the callback on the UI thread. Error codes, timeouts and other exceptions each notify
 * the callback through separate runnables, and the last are also uploaded to the log service.
 */
package app.ui;

import android.content.Context;

import com.ixsazo.neo_user.viewmodel.MessageCallback;
import com.ixsazo.neo_user.viewmodel.ThreadCheckAltCallback;
import com.ixsazo.neo_user.viewmodel.ThreadCheckCallback;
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

public final class MessageApi {
    /**
     * Static slot for a shared instance; the class itself does not fill it.
     */
    public static MessageApi instance;

/**
 * Requests one page of notification messages; page and pageSize go into the encrypted payload as
 * given, with no range check here.
 */
public final void fetchNotifyMessages(final Context context, final int page, final int pageSize, final MessageCallback callback) {
    // The method returns at once; network and crypto work happen on a worker thread, and the
    // callback is invoked later on the UI thread.
    ThreadUtil.runInSubThread(() -> {
        try {
            // Common fields from ResponseFormatter come first, then the page fields are added to
            // the same map.
            HashMap params = ResponseFormatter.buildCommonParams(context);
            params.put("page", page);
            params.put("pageSize", pageSize);

            String json = NeoUtils.getJson(params);
            // Line breaks are stripped from the secret, the IV and each encoded value so every one
            // is sent as a single line; Base64 encoders commonly wrap long output with newlines.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            String data = NeoUtils.getData(json, secret, iv);
            data = data.replaceAll("\r\n|\r|\n", "");

            String publicKey = NeoData.getInstance().getPublicKey();
            // The RSA block carries the IV followed by the secret, and the same secret and IV
            // decrypt the reply's data below.
            String rsaData = NeoUtils.getRSA(iv + secret, publicKey);
            rsaData = rsaData.replaceAll("\r\n|\r|\n", "");

            // Outer fields travel beside the encrypted payload; data appears both as a form field
            // and as a separate argument to dataPost.
            HashMap paramsMap = new HashMap();
            paramsMap.put("opId", NeoData.getInstance().getOpId());
            paramsMap.put("gameId", NeoData.getInstance().getGameId());
            paramsMap.put("data", data);
            paramsMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paramsMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

            HttpResult httpResult = new HttpResult();
            // dataPost blocks this worker thread; a timeout surfaces as SocketTimeoutException,
            // caught apart from other failures.
            String result = httpResult.dataPost(NeoUrl.getNotifyMessageList(), paramsMap, data, rsaData);
            // A reply that is not JSON, or lacks an integer code, throws here and lands in the
            // general catch.
            JSONObject jsonObject = new JSONObject(result);
            int resultCode = jsonObject.getInt("code");
            String result1 = "";
            int code = 0;
            // Zero is the success code; any other value takes the error branch.
            if (code == resultCode) {
                NeoLog.i("getNotifyMessageList", "getNotifyMessageList result onSuccess!", result1);
                String encryptedData = jsonObject.getString("data");
                String resultData = NeoUtils.decryptFromBase64(encryptedData, secret, iv);
                resultData = resultData.replaceAll("\r\n|\r|\n", "");

                // The callback is optional; with null, the decrypted data is only logged.
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CallbackRunnable2(callback, resultData));
                }

                NeoLog.i("getNotifyMessageList", "getNotifyMessageList result onSuccess!", resultData);
            } else {
                // On an error code, ResponseFormatter gets the reply, and the caller still gets an
                // empty result.
                ResponseFormatter.handleResponseCode(jsonObject, context, new EmptyCallback2());
                if (callback != null) {
                    ThreadUtil.runInUiThread(new EmptyCallbackRunnable4(callback));
                }
            }
        } catch (SocketTimeoutException timeoutException) {
            // A timeout notifies the caller but, unlike other exceptions, is not uploaded to the
            // log service.
            NeoLog.e("getNotifyMessageList", "getNotifyMessageList SocketTimeoutException:", timeoutException);
            if (callback != null) {
                ThreadUtil.runInUiThread(new EmptyCallbackTask(callback));
            }
        } catch (Exception e) {
            // Other failures, including JSON and decryption errors, notify the caller and are
            // reported to the log upload with the endpoint URL.
            NeoLog.e("getNotifyMessageList", "getNotifyMessageList Exception:", e);
            if (callback != null) {
                ThreadUtil.runInUiThread(new CallbackRunnable6(callback));
            }
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.getNotifyMessageList(), e);
        }

    });
}

/**
 * Deletes the message with the given id, passing type through unchanged. It follows the same
 * request, encryption and reply handling as fetchNotifyMessages, with its own endpoint and
 * runnables.
 */
public final void deleteMessage(final Context context, final String id, final int type, final ThreadCheckAltCallback callback) {
    ThreadUtil.runInSubThread(() -> {
        try {
            HashMap params = ResponseFormatter.buildCommonParams(context);
            // The message id and type take the place of the page fields in the payload.
            params.put("msgId", id);
            params.put("type", type);

            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            String data = NeoUtils.getData(json, secret, iv);
            data = data.replaceAll("\r\n|\r|\n", "");

            String publicKey = NeoData.getInstance().getPublicKey();
            String rsaData = NeoUtils.getRSA(iv + secret, publicKey);
            rsaData = rsaData.replaceAll("\r\n|\r|\n", "");

            HashMap paramsMap = new HashMap();
            paramsMap.put("opId", NeoData.getInstance().getOpId());
            paramsMap.put("gameId", NeoData.getInstance().getGameId());
            paramsMap.put("data", data);
            paramsMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paramsMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

            HttpResult httpResult = new HttpResult();
            String result = httpResult.dataPost(NeoUrl.delMessage(), paramsMap, data, rsaData);
            JSONObject jsonObject = new JSONObject(result);
            int resultCode = jsonObject.getInt("code");
            String result1 = "";
            int code = 0;
            // As in the other methods, only code 0 leads to decrypting the data field.
            if (code == resultCode) {
                NeoLog.i("delMessage", "delMessage result onSuccess!", result1);
                String encryptedData = jsonObject.getString("data");
                String resultData = NeoUtils.decryptFromBase64(encryptedData, secret, iv);
                resultData = resultData.replaceAll("\r\n|\r|\n", "");

                if (callback != null) {
                    ThreadUtil.runInUiThread(new CallbackRunnable9(callback, resultData));
                }

                NeoLog.i("delMessage", "delMessage result onSuccess!", resultData);
            } else {
                // An error reply goes to ResponseFormatter with a no-op callback, then the caller
                // is notified separately.
                ResponseFormatter.handleResponseCode(jsonObject, context, new NoOpVoidCallbackAlt());
                if (callback != null) {
                    ThreadUtil.runInUiThread(new EmptyCallbackTask3(callback));
                }
            }
        } catch (SocketTimeoutException timeoutException) {
            // Timeouts are logged and reported to the caller only.
            NeoLog.e("delMessage", "delMessage SocketTimeoutException:", timeoutException);
            if (callback != null) {
                ThreadUtil.runInUiThread(new EmptyCallbackRunnable5(callback));
            }
        } catch (Exception e) {
            NeoLog.e("delMessage", "delMessage Exception:", e);
            if (callback != null) {
                ThreadUtil.runInUiThread(new EmptyCallbackRunnable11(callback));
            }
            // Unexpected exceptions are uploaded under the USER category with the delete endpoint.
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.delMessage(), e);
        }

    });
}

/**
 * Updates the message with the given id and type. It has the same shape as deleteMessage but posts
 * to the update endpoint and reports through a ThreadCheckCallback.
 */
public final void updateMessageList(final Context context, final String id, final int type, final ThreadCheckCallback callback) {
    ThreadUtil.runInSubThread(() -> {
        try {
            HashMap params = ResponseFormatter.buildCommonParams(context);
            params.put("msgId", id);
            params.put("type", type);

            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

            String data = NeoUtils.getData(json, secret, iv);
            data = data.replaceAll("\r\n|\r|\n", "");

            String publicKey = NeoData.getInstance().getPublicKey();
            String rsaData = NeoUtils.getRSA(iv + secret, publicKey);
            rsaData = rsaData.replaceAll("\r\n|\r|\n", "");

            HashMap paramsMap = new HashMap();
            paramsMap.put("opId", NeoData.getInstance().getOpId());
            paramsMap.put("gameId", NeoData.getInstance().getGameId());
            paramsMap.put("data", data);
            paramsMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paramsMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

            HttpResult httpResult = new HttpResult();
            String result = httpResult.dataPost(NeoUrl.updateMessageList(), paramsMap, data, rsaData);
            JSONObject jsonObject = new JSONObject(result);
            int resultCode = jsonObject.getInt("code");
            String result1 = "";
            int code = 0;
            // A success reply must carry a data field; if it is missing, getString throws and the
            // general catch handles it.
            if (code == resultCode) {
                NeoLog.i("updateMessageList", "updateMessageList result onSuccess!", result1);
                String encryptedData = jsonObject.getString("data");
                String resultData = NeoUtils.decryptFromBase64(encryptedData, secret, iv);
                resultData = resultData.replaceAll("\r\n|\r|\n", "");

                if (callback != null) {
                    ThreadUtil.runInUiThread(new CallbackRunnable22(callback, resultData));
                }

                NeoLog.i("updateMessageList", "updateMessageList result onSuccess!", resultData);
            } else {
                // An error code is passed to ResponseFormatter with a no-op callback before the
                // caller is told.
                ResponseFormatter.handleResponseCode(jsonObject, context, new NoOpCallback2());
                if (callback != null) {
                    ThreadUtil.runInUiThread(new EmptyCallbackRunnable(callback));
                }
            }
        } catch (SocketTimeoutException timeoutException) {
            NeoLog.e("updateMessageList", "updateMessageList SocketTimeoutException:", timeoutException);
            if (callback != null) {
                ThreadUtil.runInUiThread(new EmptyCallbackRunnable3(callback));
            }
        } catch (Exception e) {
            NeoLog.e("updateMessageList", "updateMessageList Exception:", e);
            if (callback != null) {
                // The caller is notified on any exception before the failure is uploaded.
                ThreadUtil.runInUiThread(new EmptyResultRunnable(callback));
            }
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.updateMessageList(), e);
        }

    });
}
}
