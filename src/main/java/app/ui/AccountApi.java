/*
 * Sends two account requests on a background thread: opening an OAuth web page and resetting a
 * password. Both start from the parameter map of ResponseFormatter.buildCommonParams, serialise it
 * to JSON and pass it with the configured secret and iv to NeoUtils.getData. A sign is made by
 * running iv followed by secret through NeoUtils.getRSA with the configured public key. The OAuth
 * path puts data and sign into a URL query and hands the URL to RouterUtil.openWeb; the reset path
 * posts them and reports the reply's code to a Callback2 on the UI thread.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.ixsazo.neo_user.ui.ChangePasswordAct;
import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;
import com.fenlevo.neosdk.util.RouterUtil;

import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public final class AccountApi {
    /**
     * Shared object, created by the first getInstance call.
     */
    public static AccountApi instance;

    public InitCallBack initCallBack;

    /**
     * Returns the shared object, creating it on the first call; later calls get that same object.
     */
    public static final AccountApi getInstance() {
        if (instance == null) {
            instance = new AccountApi();
        }
        return instance;
    }

    /**
     * Builds the signed OAuth URL off the UI thread and opens it with RouterUtil. isGame is sent
     * as given; isExcludeNeobox true sends ignoreSwitch "0", false sends "1". callback is reached
     * only from the exception path, where EmptyStringCallbackTask runs it on the UI thread; a
     * successful open does not call it.
     */
    public final void openOauthWeb(Context context, String isGame, boolean isExcludeNeobox, Callback3 callback) {
        ThreadUtil.runInSubThread(() -> {
            try {
                String prefix = "https://accounts.sdk.example";
                String path = "/client/sdk-oauth-url";

                HashMap<String, Object> params = ResponseFormatter.buildCommonParams(context);
                params.put("urlInt", 1);
                params.put("isGame", isGame);
                params.put("ignoreSwitch", isExcludeNeobox ? "0" : "1");
                String json = NeoUtils.getJson(params);

                String secret1 = NeoData.getInstance().getSecret();
                // Every CRLF, CR and LF is removed from secret and iv, and later from the
                // encrypted data and the sign, so each value is a single line before it goes into
                // the query string.
                String secret = secret1.replaceAll("\r\n|\r|\n", "");
                String vi1 = NeoData.getInstance().getIv();
                String vi = vi1.replaceAll("\r\n|\r|\n", "");

                String data2 = NeoUtils.getData(json, secret, vi);
                data2 = data2.replaceAll("\r\n|\r|\n", "");
                // The sign covers only iv followed by secret, not the payload; with iv "ab" and
                // secret "cd" the signed text is "abcd".
                String plaText = vi + secret;
                String sign = NeoUtils.getRSA(plaText, NeoData.getInstance().getPublicKey());
                sign = sign.replaceAll("\r\n|\r|\n", "");
                HashMap<String, Object> dataParams = new HashMap<>();
                dataParams.put("opId", NeoData.getInstance().getOpId());
                dataParams.put("gameId", NeoData.getInstance().getGameId());
                // data and sign are URL-encoded because they become query values; URLEncoder turns
                // characters such as + / = into %2B, %2F and %3D.
                dataParams.put("data", URLEncoder.encode(data2));
                dataParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                dataParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                dataParams.put("sign", URLEncoder.encode(sign));
                dataParams.put("lang", NeoManager.getInstance().getLanguage());
                path = prefix + path;
                // The final URL is prefix plus path, with dataParams appended as the query by
                // HttpHelper.appendQuery.
                path = HttpHelper.appendQuery(path, dataParams);
                NeoLog.i("sdkOauthUrl", "sdkOauthUrl url", path);

                if (!TextUtils.isEmpty(path)) {
                    RouterUtil.openWeb(context, path);
                }

            } catch (Exception e) {
                NeoLog.e("sdkOauthUrl", "sdkOauthUrl Exception:", e);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new EmptyStringCallbackTask(callback));
                }
            }
        });
    }

    /**
     * Gathers the shared request fields: signing hash and MD5 from SignUtil, opId and gameId from
     * NeoData, a timestamp from NeoUtils.getTimes(false), the logged-in user's token, username and
     * account, and the device id. If getUserLoginInfo returns null, the first user accessor throws
     * NullPointerException.
     */
    public static HashMap<String, Object> buildCommonParams(Context context) {
        UserInfo user = LoginManager.getInstance().getUserLoginInfo(context);
        long timestamp = NeoUtils.getTimes(false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("hashValue", SignUtil.getKeyHash(context));
        params.put("md5Value", SignUtil.getSignMd5(context));
        params.put("opId", NeoData.getInstance().getOpId());
        params.put("gameId", NeoData.getInstance().getGameId());
        params.put("timestamp", timestamp);
        params.put("token", user.getAccessToken());
        params.put("username", user.getUserName());
        params.put("account", user.getAccount());
        // The device id is read with the global ContextUtil.context, not the context argument.
        params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
        return params;
    }

    /**
     * Posts a password change off the UI thread. The old, new and confirmation passwords go into
     * the encrypted payload as oldPwd, newPwd and newPwd1; this method does not compare them. Code
     * 0 gives the callback the code and msg; any other code first goes to
     * ResponseFormatter.handleResponseCode, then the callback gets only the code. A socket timeout
     * and other exceptions post different runnables, and only the general case also reports to
     * LogUploader.
     */
    public final void resetPassword(ChangePasswordAct activity, String userType, String oldPassword, String newPassword, String confirmPassword, Callback2 callback) {
        ThreadUtil.runInSubThread(() -> {
            try {
                HashMap<String, Object> params = ResponseFormatter.buildCommonParams(activity);
                params.put("userType", userType);
                params.put("oldPwd", oldPassword);
                params.put("newPwd", newPassword);
                params.put("newPwd1", confirmPassword);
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
                HashMap<String, Object> dataParams = new HashMap<>();
                dataParams.put("opId", NeoData.getInstance().getOpId());
                dataParams.put("gameId", NeoData.getInstance().getGameId());
                // Here data is put in without URL encoding, and the sign is passed to dataPost as
                // its own argument instead of being added to dataParams.
                dataParams.put("data", data2);
                dataParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                dataParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                String requestUrl = NeoUrl.resetPassword();
                HttpResult httpResult = new HttpResult();
                String resultStr = httpResult.dataPost(requestUrl, dataParams, data2, sign);
                // A reply that is not JSON, or that lacks an int code, throws JSONException and
                // lands in the general catch; with code 0 a missing msg does the same.
                JSONObject resultJSON = new JSONObject(resultStr);
                int resultCode = resultJSON.getInt("code");
                if (resultCode == 0) {
                    NeoLog.i("resetPassword", "resetPassword result onSuccess!", "");
                    String message = resultJSON.getString("msg");
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new StatusCallbackRunnable(callback, resultCode, message));
                    }
                } else {
                    ResponseFormatter.handleResponseCode(resultJSON, activity, new NoOpCallback13());
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new CodeCallbackRunnable(callback, resultCode));
                    }
                }

            } catch (SocketTimeoutException ste) {
                NeoLog.e("resetPassword", "resetPassword SocketTimeoutException:", ste);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CallbackErrorRunnable(callback));
                }
            } catch (Exception e) {
                NeoLog.e("resetPassword", "resetPassword Exception:", e);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new ErrorCallbackRunnable4(callback));
                }
                // The report is made after the error callback has been queued, using the same
                // reset URL.
                LogUploader.reportException(UploadLogConstant.USER, NeoUrl.resetPassword(), e);
            }
        });
    }
}
