/*
 * Requests a verification code for binding a phone number and reports the result on the UI thread.
 * run serializes a full parameter map to JSON, encrypts it with the configured secret and IV, and
 * encrypts the IV-plus-secret string with the public key. A smaller map of clear fields plus the
 * encrypted data is posted to the phone-code endpoint, and the reply's code chooses a toast, a
 * logout check or a callback with a URL. The progress dialog is closed however run ends.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BindPhoneCodeTask implements Runnable {
    public final Activity activity;
    public final String phone;
    public final String captcha;
    public final String phoneCode;
    public final CodeCallback callback;

    /**
     * Arguments come as phone, phoneCode, captcha, unlike the field order, so the captcha is the
     * fourth argument.
     */
    public BindPhoneCodeTask(Activity activity, String phone, String phoneCode, String captcha, CodeCallback callback) {
        this.activity = activity;
        this.phone = phone;
        this.phoneCode = phoneCode;
        this.captcha = captcha;
        this.callback = callback;
    }

    @Override public void run() {
            try {
                long timeStamp = NeoUtils.getTimes(false);
                Map<String, Object> params = new HashMap<>();

                params.put("opId", NeoData.getInstance().getOpId());
                params.put("gameId", NeoData.getInstance().getGameId());
                params.put("hashValue", SignatureUtil.getKeyHash(activity));
                params.put("md5Value", SignatureUtil.getSignatureMd5(activity));
                params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                params.put("sdkResourceVersion",NeoData.getInstance().getSdkResourceVersion());
                params.put("mobile", phone);
                params.put("phoneCode", phoneCode);
                params.put("deviceId", NeoUtils.getDEVICE_ID(activity));
                params.put("timestamp", timeStamp);
                params.put("type", "1");
                // The captcha goes under cfToken when the init data requires a token, otherwise
                // under imageCode.
                if (SdkInitManager.getInstance().captchaRequired) params.put("cfToken", captcha);
                else params.put("imageCode", captcha);
                params.put("termsChecked", "1");

                String data = NeoUtils.getJson(params);
                // CR and LF characters are removed from the secret, IV and both encrypted outputs
                // before use.
                String keyStr = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String requestDataStr = NeoUtils.getData(data, keyStr, iv).replaceAll("\r\n|\r|\n", "");
                // The IV precedes the secret in the string given to getRSA.
                String neo_key = iv + keyStr;
                String requestKeyStr = NeoUtils.getRSA(neo_key, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

                // The sent map repeats the identifying fields in clear but omits the signature
                // hashes, timestamp, captcha and terms flag, which exist only inside the encrypted
                // data.
                params = new HashMap<>();
                params.put("opId", NeoData.getInstance().getOpId());
                params.put("gameId", NeoData.getInstance().getGameId());
                params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                params.put("mobile", phone);
                params.put("phoneCode", phoneCode);
                params.put("deviceId", NeoUtils.getDEVICE_ID(activity));
                params.put("type", "1");
                params.put("data", requestDataStr);

                String result = new HttpResult().dataPost(NeoUrl.phoneCodeApi(), params, requestDataStr, requestKeyStr);

                NeoLog.i("bindCode result:" + result);
                JSONObject json = new JSONObject(result);

                // A missing code, type or msg key throws JSONException, which the generic catch
                // logs and reports.
                int code = json.getInt("code");
                json.getInt("type");
                String msg = json.getString("msg");

                if (code == 0) {
                    ToastHelper.toast(activity,msg);
                    ThreadUtil.runInUiThread(new BindCodeSuccessTask(this, code));
                } else if (code == 118) {
                    NeoUtils.showToast(activity, msg, code);
                    // For code 118 the message is shown with its code and LoginManager.checkLogout
                    // runs; no callback fires.
                    LoginManager.getInstance().checkLogout();
                } else if (code == 127) {
                    // For code 127 data.codeUrl goes to the callback on the UI thread; if either
                    // key is missing, nothing is reported.
                    try {
                        JSONObject data1 = json.getJSONObject("data");
                        String codeUrl = data1.getString("codeUrl");
                        CodeCallback callback = this.callback;
                        ThreadUtil.runInUiThread(() -> callback.callback(code,codeUrl));
                    } catch (Exception ignored) {
                    }
                }
            }catch (SocketTimeoutException exception){
                // Timeouts are only logged; other failures are also sent to ErrorReporter under
                // the login category.
                NeoLog.e("NeoLoginPhone bindCodeHttpSocketTimeoutException:", exception);
            } catch (Exception exception1) {
                NeoLog.e("NeoLoginPhone bindCodeHttpException:", exception1);
                ErrorReporter.report(UploadLogConstant.LOGIN, NeoUrl.phoneCodeApi(), exception1);
            }finally {
                ProgressUtil.getInstance().closeProgressDialog();
            }
    }
}
