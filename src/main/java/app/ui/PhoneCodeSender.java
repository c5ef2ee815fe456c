/*
 * Requests a phone verification code from the server for a given mobile number and phone code.
 * run() gathers game, SDK, device and signature identifiers with the captcha into a JSON map. It
 * encodes that map with the configured key and iv, encodes iv plus key with the public key, and
 * posts both through HttpResult. The reply's code then posts a toast to the UI thread, triggers a
 * logout check, or hands the whole reply to CodeUrlCallbackTask2. Every run ends by closing the
 * progress dialog.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class PhoneCodeSender implements Runnable {

    /**
     * Supplies the activity used for the signature hashes, the device id and the toasts.
     */
    public final BindPhoneDialog view;

    /**
     * Fixed at construction, so running the same instance again resends exactly the same values.
     */
    public final String mobile, phoneCode, captcha;
    public final Callback2 callback;

    public PhoneCodeSender(BindPhoneDialog view, final String mobile, final String phoneCode, final String captcha, ReMobileCallback2 callback) {
        this.view = view;
        this.mobile = mobile;
        this.phoneCode = phoneCode;
        this.captcha = captcha;
        this.callback = callback;
    }

    @Override
    public void run() {

        try {

            // The timestamp goes only into the encoded payload, never into the plain form fields.
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("opId", NeoData.getInstance().getOpId());
            hashMap.put("gameId", NeoData.getInstance().getGameId());
            hashMap.put("hashValue", SignUtil.getKeyHash(view.activity));
            hashMap.put("md5Value", SignUtil.getSignMd5(view.activity));
            hashMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            hashMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            hashMap.put("mobile", mobile);
            hashMap.put("phoneCode", phoneCode);
            hashMap.put("deviceId", NeoUtils.getDEVICE_ID(view.activity));
            hashMap.put("timestamp", times);
            hashMap.put("type", "3");
            // the captcha value is sent as a token or as an image code depending on the captcha mode
            if (SdkInitializer.getInstance().useCaptcha) {
                hashMap.put("cfToken", captcha);
            } else {
                hashMap.put("imageCode", captcha);
            }

            // hashMap is serialized in full and is the only carrier of hashValue, md5Value,
            // timestamp and the captcha, since dataMap below omits them.
            String dataString = NeoUtils.getJson(hashMap);
            String key, iv, enCodeString, enCodeKeyString;
            // Line breaks are stripped from key, iv and each encoded output, so every value is
            // passed on as a single line.
            key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            enCodeString = NeoUtils.getData(dataString, key, iv).replaceAll("\r\n|\r|\n", "");

            // Order matters: iv is placed before key, and this combined string, not either part
            // alone, is encoded with the public key.
            String key_iv = iv + key;
            enCodeKeyString = NeoUtils.getRSA(key_iv, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // Plain fields repeated outside the encoded data, plus the encoded string under
            // "data". enCodeString is also passed to dataPost separately, together with the
            // encoded key.
            HashMap<String, Object> dataMap = new HashMap();
            dataMap.put("opId", NeoData.getInstance().getOpId());
            dataMap.put("gameId", NeoData.getInstance().getGameId());
            dataMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            dataMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            dataMap.put("mobile", mobile);
            dataMap.put("phoneCode", phoneCode);
            dataMap.put("deviceId", NeoUtils.getDEVICE_ID(view.activity));
            dataMap.put("type", "3");
            dataMap.put("data", enCodeString);
            HttpResult httpResult = new HttpResult();
            String url = NeoUrl.phoneCodeApi();
            String result = httpResult.dataPost(url, dataMap,
                    enCodeString, enCodeKeyString);

            NeoLog.i("reMobile Code result:" + result);
            // getInt and getString throw if code, type or msg is missing, which lands in the
            // generic catch below.
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            int type = jsonObject.getInt("type");
            String msg = jsonObject.getString("msg");
            // Any code other than 0, 118 or 127 does nothing here beyond the progress-dialog close
            // in finally.
            if (code == 0) {//success
                // The toast is built later on the UI thread from this sender and the reply's msg
                // and code.
                ThreadUtil.runInUiThread(new ToastCallbackRunnable(this, msg, code));
            } else if (code == 118) {
                NeoUtils.showToast(view.activity, msg, code);
                LoginManager.getInstance().checkLogout();

            } else if (code == 127) {

                // The whole reply object is handed over, not just msg.
                ThreadUtil.runInUiThread(new CodeUrlCallbackTask2(this, jsonObject, code));

            }
        } catch (java.net.SocketTimeoutException e) {
            NeoLog.e("reMobile  CodeHttpSocketTimeoutException:", e);

            String errorMsg = "NeoReMobileFView CodeHttpSocketTimeoutException:" + e.getMessage();
            NeoLog.i("reBindCodeHttp########");
            NeoUtils.showToast(view.activity, errorMsg, 1900001);
        } catch (Exception e) {
            NeoLog.e("reMobile  CodeHttpException:", e);
            // Reported against the same endpoint URL the request was posted to.
            LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.phoneCodeApi(), e);

            String errorMsg = "reMobile CodeHttpException:" + e.getMessage();
            NeoLog.i("reBindCodeHttp########");
            NeoUtils.showToast(view.activity, errorMsg, 1902006);
        } finally {
            // Runs after success, every reply code and every exception, so the dialog is closed at
            // the end of each run.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
