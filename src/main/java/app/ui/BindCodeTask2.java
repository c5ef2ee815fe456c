/*
 * Requests an email verification code for binding the logged-in account to a secure email, as a
 * Runnable. It builds a JSON payload, encrypts it with a freshly read secret and IV, encrypts that
 * pair with the public key, and posts both to the email-code endpoint. The response code picks the
 * outcome: a countdown task on the UI thread, a logout check, a message posted to the presenter,
 * or a toast. Every path, including failures and an unsent request, ends by closing the progress
 * dialog.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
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

public final class BindCodeTask2 implements Runnable {
    public final BindPresenter presenter;
    public final String secureEmail;
    public final Activity activity;
    public final String imageCode;

    /**
     * str is the secure email, and str2 is the value sent as either the captcha token or the image
     * code, depending on the SDK setting.
     */
    public BindCodeTask2(BindPresenter accountBindRequester, Activity activity, String str, String str2) {
        this.presenter = accountBindRequester;
        this.activity = activity;
        this.secureEmail = str;
        this.imageCode = str2;
    }

    @Override
    public final void run() {
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(activity);
            long timestamp = NeoUtils.getTimes(false);
            // A zero timestamp means no usable time was obtained, so no request is sent and the
            // else branch reports code 1902006.
            if (timestamp != 0L) {
                HashMap<String, Object> bindCodeMap = new HashMap<>();
                bindCodeMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                bindCodeMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                bindCodeMap.put("hashValue", SignUtil.getKeyHash(activity));
                bindCodeMap.put("md5Value", SignUtil.getSignMd5(activity));
                bindCodeMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                bindCodeMap.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
                bindCodeMap.put("account", userInfo.getAccount());
                bindCodeMap.put("token", userInfo.getAccessToken());
                bindCodeMap.put("secureEmail", secureEmail);
                bindCodeMap.put("deviceId", NeoUtils.getDEVICE_ID(activity));
                bindCodeMap.put("timestamp", timestamp);
                // When the initializer's useCaptcha flag is set, the same input goes under
                // cfToken, otherwise under imageCode; only one of the two keys is ever present.
                if (SdkInitializer.getInstance().useCaptcha) {
                    bindCodeMap.put("cfToken", imageCode);
                } else {
                    bindCodeMap.put("imageCode", imageCode);
                }
                final String bindCodeJson = NeoUtils.getJson(bindCodeMap);
                // Line breaks are removed from the secret, the IV and each encoded result before
                // use. Each getSecret/getIv call makes a new value, so both are read once and the
                // same pair encrypts the data and goes into the key.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String bindCodeEncryptedJson = NeoUtils.getData(bindCodeJson, secret, iv).replaceAll("\r\n|\r|\n", "");
                // The RSA input is the IV followed by the secret, in that order.
                String bindCodeEncryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                // The outer map repeats only the plain identifiers and adds the ciphertext as
                // data; the token, device id, signatures and timestamp travel only inside the
                // encrypted payload.
                HashMap<String, Object> bindCodeRequestMap = new HashMap<>();
                bindCodeRequestMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                bindCodeRequestMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                bindCodeRequestMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                bindCodeRequestMap.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
                bindCodeRequestMap.put("account", userInfo.getAccount());
                bindCodeRequestMap.put("secureEmail", secureEmail);
                bindCodeRequestMap.put("data", bindCodeEncryptedJson);
                final String bindCodeResp = new HttpResult().dataPost(NeoUrl.emailCode(), bindCodeRequestMap, bindCodeEncryptedJson, bindCodeEncryptedKey, 10000);
                NeoLog.i("bindCodeHttp", "bindCode result:", bindCodeResp);
                // getInt and getString throw if code, type or msg is missing, which lands in the
                // generic catch with code 1902006 and a log upload.
                JSONObject jsonObject = new JSONObject(bindCodeResp);
                final int code = jsonObject.getInt("code");
                final int resultType = jsonObject.getInt("type");
                final String message = jsonObject.getString("msg");
                // Code 0 runs ToastCountdownTask on the UI thread with the server message.
                if (code == 0) {
                    ThreadUtil.runInUiThread(new ToastCountdownTask(this, message));
                } else if (code == 118) {
                    NeoUtils.showToast(activity, message, code);
                    LoginManager.getInstance().checkLogout();
                } else if (code == 127) {
                    final String data = jsonObject.getString("data");
                    presenter.message.postValue(data);
                } else {
                    // Any other code is shown only when type is 1: for example code 5 with type 0
                    // is dropped silently, while code 5 with type 1 shows its msg.
                    if (resultType == 1) {
                        NeoUtils.showToast(activity, message, code);
                    }
                }
            } else {
                BindPresenter.showCodeError(activity, "bindCodeHttp timeStamp error:getTimestamp is null", 1902006);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("bindCodeHttp", "bindCodeHttp SocketTimeoutException:", e);
            BindPresenter.showCodeError(activity, "bindCodeHttp SocketTimeoutException:" + e.getMessage(), 1900001);
        } catch (Exception e) {
            NeoLog.e("bindCodeHttp", "bindCodeHttp Exception:", e);
            BindPresenter.showCodeError(activity, "bindCodeHttp Exception:" + e.getMessage(), 1902006);
            LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.emailCode(), e);
        } finally {
            // Runs on every path, including the zero-timestamp branch, so the progress dialog is
            // closed whether the request succeeded, failed or was never sent.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
