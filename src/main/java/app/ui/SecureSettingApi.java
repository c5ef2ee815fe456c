/*
 * Two secure-setting requests, each run on a background thread. One sets a switch by type and
 * status; the other fetches the current settings. Both build the common parameters, encrypt the
 * JSON with the configured secret and IV, send the RSA-encrypted IV plus secret with it, and read
 * the code from the JSON reply. Successful results reach the Callback3 on the UI thread through
 * small wrapper runnables, and exceptions are uploaded through LogUploader.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class SecureSettingApi {
    public static SecureSettingApi instance;

    /**
     * The callback may be null, and every path checks it before posting. Code 0 posts
     * SuccessCallbackRunnable3. Other codes run handleResponseCode and then post
     * EmptyCallbackJob2. A timeout posts EmptyCallbackRunnable10 and uploads nothing. Any other
     * exception posts EmptyCallbackTask32 and uploads a report.
     */
    public void setSecureLoginName(final Context context, final int switchType, final int switchStatus, final Callback3 baseCallback) {
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap params = ResponseFormatter.buildCommonParams(context);
                    // Both switch values are boxed and added on top of the common parameters
                    // before the JSON is built.
                    params.put("switchType", Integer.valueOf(switchType));
                    params.put("switchStatus", Integer.valueOf(switchStatus));
                    String json = NeoUtils.getJson(params);
                    String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                    String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                    String encryptedData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
                    String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                    HashMap dataParams = ResponseFormatter.buildDataParams(encryptedData);
                    // Unlike the email bind request, this call passes no explicit timeout
                    // argument.
                    String result = new HttpResult().dataPost(NeoUrl.setSecureLoginName(), dataParams, encryptedData, encryptedKey);
                    JSONObject response = new JSONObject(result);
                    if (response.getInt("code") == 0) {
                        if (baseCallback != null) {
                            ThreadUtil.runInUiThread(new SuccessCallbackRunnable3(baseCallback));
                        }
                        NeoLog.i("setSecureLoginName", "getUpdateVerify result onSuccess!", "");
                        return;
                    }
                    // handleResponseCode sees the full reply before the failure callback is
                    // posted.
                    ResponseFormatter.handleResponseCode(response, context, new NoOpAction());
                    if (baseCallback != null) {
                        ThreadUtil.runInUiThread(new EmptyCallbackJob2(baseCallback));
                    }
                    return;
                } catch (SocketTimeoutException socketTimeoutException) {
                    if (baseCallback != null) {
                        ThreadUtil.runInUiThread(new EmptyCallbackRunnable10(baseCallback));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    if (baseCallback != null) {
                        ThreadUtil.runInUiThread(new EmptyCallbackTask32(baseCallback));
                    }
                    LogUploader.reportException(UploadLogConstant.SECURE, NeoUrl.setSecureLoginName(), e);
                    return;
                }
            }
        });
    }

    /**
     * Unlike setSecureLoginName, the callback is not null-checked here. It is only used on
     * success, where it goes to SecurityCheckTask. A non-zero code or an exception never invokes
     * it.
     */
    public void checkSecureSetting(final Context context, final Callback3 baseCallback) {
        ThreadUtil.runInSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap params = ResponseFormatter.buildCommonParams(context);
                    String json = NeoUtils.getJson(params);
                    String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                    String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                    String encryptedData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
                    String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                    HashMap dataParams = ResponseFormatter.buildDataParams(encryptedData);
                    String result = new HttpResult().dataPost(NeoUrl.checkSecureSetting(), dataParams, encryptedData, encryptedKey);
                    JSONObject response = new JSONObject(result);
                    int code = response.getInt("code");
                    if (code == 0) {
                        // The reply's data is decrypted with the same secret and IV used for the
                        // request.
                        String data = NeoUtils.decryptFromBase64(response.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                        ThreadUtil.runInUiThread(new SecurityCheckTask(data, baseCallback, context));
                        NeoLog.i("checkSecureSetting", "check-secure-setting result onSuccess!", "");
                        return;
                    }
                    // The toast shows the bare numeric code as text; for example, code 118 shows
                    // "118".
                    ToastHelper.toast(context, "" + code);
                    ResponseFormatter.handleResponseCode(response, context, new NoOpCallback12());
                    return;
                } catch (Exception e) {
                    NeoLog.e("checkSecureSetting", e);
                    LogUploader.reportException(UploadLogConstant.SECURE, NeoUrl.checkSecureSetting(), e);
                }
            }
        });
    }
}
