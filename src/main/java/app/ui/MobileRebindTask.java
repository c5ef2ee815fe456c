/*
 * Background job that sends a mobile-number change for the logged-in account. It builds a map of
 * values, turns it into JSON and encrypts it with the configured secret and iv. It also encrypts
 * iv followed by secret with the public key, then posts both with a set of plain parameters to the
 * rebind endpoint. On code 0 it shows the server message, decrypts the returned user data to save
 * login details and the user type, and posts CallbackRunner4 to the UI thread. Other codes and
 * exceptions only log and close the progress dialog.
 */
package app.ui;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.util.HashMap;

import org.json.JSONObject;

public final class MobileRebindTask implements Runnable {
    /**
     * phoneCode, mobile and oldMobile go both into the encrypted payload and into the plain
     * parameters. code goes only into the encrypted payload.
     */
    public final String code;
    public final BindPhoneDialog context;
    public final String mobile;
    public final String oldMobile;
    public final String phoneCode;

    public MobileRebindTask(BindPhoneDialog bindPhoneDialog, String phoneCode, String code, String mobile, String oldMobile) {
        this.context = bindPhoneDialog;
        this.phoneCode = phoneCode;
        this.code = code;
        this.mobile = mobile;
        this.oldMobile = oldMobile;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // The result of getTimes(false) is sent as the timestamp without being checked, so
            // zero would be sent as is.
            long times = NeoUtils.getTimes(false);
            NeoLog.i("reMobile", "goto forgot password:", "");
            HashMap hashMap = new HashMap();
            hashMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            hashMap.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            hashMap.put("opId", NeoData.getInstance().getOpId());
            hashMap.put("gameId", NeoData.getInstance().getGameId());
            hashMap.put("phoneCode", this.phoneCode);
            hashMap.put("code", this.code);
            hashMap.put("mobile", this.mobile);
            hashMap.put("oldMobile", this.oldMobile);
            hashMap.put("account", NeoSDK.getInstance().getUserInfo().get("account"));
            hashMap.put("token", NeoSDK.getInstance().getUserInfo().get("accessToken"));
            hashMap.put("hashValue", SignUtil.getKeyHash(this.context.activity));
            hashMap.put("md5Value", SignUtil.getSignMd5(this.context.activity));
            hashMap.put("deviceId", NeoUtils.getDEVICE_ID(this.context.activity));
            hashMap.put("timestamp", Long.valueOf(times));
            String json = NeoUtils.getJson(hashMap);
            // Line breaks are stripped from secret, iv, cipher text and encrypted key, so each
            // travels as one line. The cleaned secret and iv are also the ones used to decrypt the
            // reply.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The key string is iv followed by secret; for example, iv "ab" and secret "cd" give
            // "abcd" before encryption.
            String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap requestParams = new HashMap();
            requestParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            requestParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            requestParams.put("opId", NeoData.getInstance().getOpId());
            requestParams.put("gameId", NeoData.getInstance().getGameId());
            requestParams.put("oldMobile", this.oldMobile);
            requestParams.put("phoneCode", this.phoneCode);
            requestParams.put("mobile", this.mobile);
            // Concatenating with "" turns a missing account into the text "null" here, while the
            // encrypted payload gets the raw value.
            requestParams.put("account", "" + NeoSDK.getInstance().getUserInfo().get("account"));
            requestParams.put("deviceId", NeoUtils.getDEVICE_ID(this.context.activity));
            requestParams.put("data", data);
            // dataPost gets the plain parameters, which already hold the cipher text, and the
            // cipher text and encrypted key as separate arguments.
            String result = new HttpResult().dataPost(NeoUrl.rePhoneApi(), requestParams, data, encryptedKey);
            NeoLog.i("Mobile reMobile result:" + result);
            JSONObject response = new JSONObject(result);
            int resultCode = response.getInt("code");
            // type is read and thrown away, but a reply without it still throws JSONException and
            // ends in the outer catch.
            response.getInt("type");
            String string = response.getString("msg");
            if (resultCode == 0) {
                ToastHelper.toast(this.context.activity, string);
                // A failure while decrypting or parsing the user data is logged and reported, but
                // the success toast has already shown and CallbackRunner4 still runs.
                try {
                    String info = NeoUtils.decryptFromBase64(response.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                    NeoLog.i("reMobile result info received");
                    JSONObject userData = new JSONObject(info);
                    DeviceUtil.saveLoginPassword(this.context.activity, userData);
                    // The user type is stored only when the reply carries user_type, and it is
                    // saved as a string, e.g. 2 becomes "2".
                    if (userData.has("user_type")) {
                        UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.context.activity);
                        userLoginInfo.setType("" + userData.getInt("user_type"));
                        LoginManager.getInstance().saveUserInfo(this.context.activity, userLoginInfo);
                    }
                } catch (Exception e) {
                    NeoLog.e("getString reMobile Exception:" + e);
                    LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.rePhoneApi(), e);
                }
                this.context.activity.runOnUiThread(new CallbackRunner4(this));
            } else {
                // A non-zero code shows no message to the user; the server's msg is dropped.
                this.context.getClass();
                NeoLog.i("reMobileFail", "reFail to reMobile", "");
                ProgressUtil.getInstance().closeProgressDialog();
            }
        } catch (Exception e) {
            // Any failure in building, encrypting, posting or parsing lands here. It logs, closes
            // the progress dialog and uploads the exception under the BIND category.
            e.getLocalizedMessage();
            this.context.getClass();
            NeoLog.i("reMobileFail", "reFail to reMobile", "");
            ProgressUtil.getInstance().closeProgressDialog();
            NeoLog.e("reMobile", "HttpResult error\uff1a", e);
            LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.rePhoneApi(), e);
        }
        // This runs after every path, so the progress dialog is closed on success too; paths that
        // already closed it call it a second time.
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
