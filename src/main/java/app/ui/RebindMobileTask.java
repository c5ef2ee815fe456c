/*
 * Changes the user's bound mobile number in one worker-thread request. It puts the old and new
 * numbers, phone code, verification code, account, token, signature values and device id into
 * JSON, encrypts and signs it, and posts it to NeoUrl.rePhoneApi(). On result code 0 it decrypts
 * the response, saves the returned login password, updates the stored user type when one is
 * present, and then posts a success task to the UI thread. A non-zero code goes to
 * ResponseFormatter and an error task; any exception posts FailureCallbackRunner and is reported.
 * The progress dialog is closed at the end in every case.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import com.fenlevo.neosdk.NeoSDK;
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

import java.util.HashMap;

import org.json.JSONObject;

public final class RebindMobileTask implements Runnable {
    public final BindPresenter owner;
    public final String phoneCode;
    public final String code;
    public final String mobile;
    public final String oldMobile;
    /**
     * When callback is null, the UI notifications for both response outcomes are skipped; the
     * exception path posts FailureCallbackRunner without checking it here.
     */
    public final Callback2 callback;
    public final Context context;

    public RebindMobileTask(BindPresenter owner, String phoneCode, String code, String mobile, String oldMobile,
                     Activity context, Callback2 callback) {
        this.owner = owner;
        this.phoneCode = phoneCode;
        this.code = code;
        this.mobile = mobile;
        this.oldMobile = oldMobile;
        // Stored as a Context but always an Activity, which the cast before saveLoginPassword
        // relies on.
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            long times = NeoUtils.getTimes(false);
            NeoLog.i("reMobile", "goto forgot password:", "");
            HashMap paramsMap = new HashMap();
            paramsMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paramsMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            paramsMap.put("opId", NeoData.getInstance().getOpId());
            paramsMap.put("gameId", NeoData.getInstance().getGameId());
            paramsMap.put("phoneCode", phoneCode);
            paramsMap.put("code", code);
            paramsMap.put("mobile", mobile);
            paramsMap.put("oldMobile", oldMobile);
            // The account and token come from the NeoSDK user-info map, not from LoginManager.
            paramsMap.put("account", NeoSDK.getInstance().getUserInfo().get("account"));
            paramsMap.put("token", NeoSDK.getInstance().getUserInfo().get("accessToken"));
            paramsMap.put("hashValue", SignUtil.getKeyHash(context));
            paramsMap.put("md5Value", SignUtil.getSignMd5(context));
            //DEVICEID
            paramsMap.put("deviceId", NeoUtils.getDEVICE_ID(context));
            paramsMap.put("timestamp", times);

            String json = NeoUtils.getJson(paramsMap);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey())
                    .replaceAll("\r\n|\r|\n", "");

            // The outer form repeats the identifying fields in plain form next to the encrypted
            // data; the token, the verification code and the signature values exist only inside
            // data.
            HashMap pMap = new HashMap();
            pMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            pMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            pMap.put("opId", NeoData.getInstance().getOpId());
            pMap.put("gameId", NeoData.getInstance().getGameId());
            pMap.put("oldMobile", oldMobile);
            pMap.put("phoneCode", phoneCode);
            pMap.put("mobile", mobile);
            // Appending "" sends a missing account as the text "null" in the outer form, while the
            // encrypted copy keeps the raw value.
            pMap.put("account", NeoSDK.getInstance().getUserInfo().get("account") + "");
            pMap.put("deviceId", NeoUtils.getDEVICE_ID(context));
            pMap.put("data", data);

            HttpResult httpUtil = new HttpResult();
            String result = httpUtil.dataPost(NeoUrl.rePhoneApi(), pMap, data, sign, 10000);
            NeoLog.i("Mobile reMobile result:" + result);
            JSONObject resultJson = new JSONObject(result);
            // From here on, code means the server result and shadows the verification-code field.
            int code = resultJson.getInt("code");
            if (code == 0) {
                NeoLog.i("checkMobileCode", "checkMobileCode result onSuccess!", "");

                try {
                    String resultI;

                    // The response payload is decrypted with the same secret and iv that encrypted
                    // the request.
                    resultI = NeoUtils.decryptFromBase64(resultJson.getString("data"), secret, iv)
                            .replaceAll("\r\n|\r|\n", "");

                    NeoLog.i("bindPhoneHttp result received");
                    JSONObject object = new JSONObject(resultI);

                    DeviceUtil.saveLoginPassword((Activity) context, object);
                    if (object.has("user_type")) {
                        UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(context);
                        userLoginInfo.setType(object.getInt("user_type") + "");
                        LoginManager.getInstance().saveUserInfo(context, userLoginInfo);
                    }
                } catch (Exception e) {
                    NeoLog.w("Exception:" + e.getLocalizedMessage());
                    LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.rePhoneApi(), e);
                }
                if (callback != null) {
                    // Delivers the success result (code 0) to the caller on the UI thread.
                    ThreadUtil.runInUiThread(new SuccessCallbackTask3(this, code));
                }
            } else {
                // ResponseFormatter handles the error code with a no-op callback, and then
                // CallbackTask passes the server's code to the caller.
                ResponseFormatter.handleResponseCode(resultJson, context, new NoOpCallbackB());
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CallbackTask(this, code));
                }
            }

        } catch (Exception e) {
            NeoLog.e("reMobile", "HttpResult error：", e);
            ThreadUtil.runInUiThread(new FailureCallbackRunner(this));
            LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.rePhoneApi(), e);
        }

        // Reached after every outcome, because each Exception is caught above.
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
