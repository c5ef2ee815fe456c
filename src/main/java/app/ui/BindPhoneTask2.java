/*
 * Runnable that binds a mobile number to the logged-in account. It builds a JSON request from SDK
 * config, the stored user, game data and the code, mobile and phoneCode fields, encrypts it, and
 * posts it with an RSA sign. It then acts on the response code: success toasts the message,
 * decrypts and stores the returned login data, updates the user type and tells BindManager; 118
 * closes the host dialog and checks logout; other codes go to the host's error display or a toast.
 * The progress dialog is closed on every exit.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BindPhoneTask2 implements Runnable {
    public final BindDialogView host;
    public final String mobile;
    public final String code;
    public final String phoneCode;

    public BindPhoneTask2(BindDialogView host, String code, String mobile, String phoneCode) {
        this.host = host;
        this.code = code;
        this.mobile = mobile;
        this.phoneCode = phoneCode;
    }

    @Override
    public final void run() {
        String result = null;
        try {
            // The stored user must be non-null; a null here throws inside the try and ends in the
            // generic 1902006 error.
            UserInfo user = LoginManager.getInstance().getUserLoginInfo(host.activity);

            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> map = new HashMap<>();
            map.put("opId", NeoData.getInstance().getOpId());
            map.put("gameId", NeoData.getInstance().getGameId());
            map.put("hashValue", SignUtil.getKeyHash(host.activity));
            map.put("md5Value",  SignUtil.getSignMd5(host.activity));
            map.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            map.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            map.put("account", user.getAccount());
            map.put("token", user.getAccessToken());
            // This is still the code field; the local int named code declared after the response
            // arrives shadows it from then on.
            map.put("code", code);
            map.put("mobile", mobile);
            map.put("phoneCode", phoneCode);
            map.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            map.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            map.put("deviceId", NeoUtils.getDEVICE_ID(host.activity));
            map.put("timestamp", times);
            String json = NeoUtils.getJson(map);
            // Key and iv are stripped of line breaks and reused below to decrypt the response
            // data.
            String key = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, key, iv);
            data = data.replaceAll("\r\n|\r|\n", "");
            // The sign is getRSA over iv followed by key with the configured public key, not over
            // the payload.
            String sign = NeoUtils.getRSA(iv + key, NeoData.getInstance().getPublicKey());
            sign = sign.replaceAll("\r\n|\r|\n", "");
            // The outer form repeats some plain fields next to the encrypted data; token, code,
            // timestamp, serverId and roleId travel only inside data.
            Map<String, Object> param = new HashMap<>();
            param.put("opId", NeoData.getInstance().getOpId());
            param.put("gameId", NeoData.getInstance().getGameId());
            param.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            param.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            param.put("account", user.getAccount());
            param.put("mobile", mobile);
            param.put("phoneCode", phoneCode);
            param.put("deviceId", NeoUtils.getDEVICE_ID(host.activity));
            param.put("data", data);
            result = new HttpResult().dataPost(NeoUrl.bindPhone(), param, data, sign, 10000);
            NeoLog.i("bindPhoneHttp","bindPhoneHttp result:", result);

            JSONObject res = new JSONObject(result);
            int code = res.getInt("code");
            // getInt and getString throw when type or msg is missing, which lands in the generic
            // 1902006 handler even if code was 0.
            int type = res.getInt("type");
            String msg = res.getString("msg");

            if(code == 0) {
                ToastHelper.toast(host.activity, msg);
                // A failure decrypting or storing the returned data is logged and uploaded but
                // does not stop onBindSuccess below.
                try {
                    String info = NeoUtils.decryptFromBase64(res.getString("data"), key, iv);
                    info = info.replaceAll("\r\n|\r|\n", "");
                    NeoLog.i("bindPhoneHttp result info received");

                    JSONObject result1 = new JSONObject(info);
                    DeviceUtil.saveLoginPassword(host.activity, result1);
                    // user_type is written back as a string on a freshly read UserInfo, then
                    // saved.
                    if(result1.has("user_type")){
                        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(host.activity);
                        userInfo.setType(result1.getInt("user_type") + "");
                        LoginManager.getInstance().saveUserInfo(host.activity, userInfo);
                    }
                }catch(Exception e){
                    NeoLog.e("getString bindPhoneHttp" + e);
                    LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.bindPhone(), e);
                }
                BindManager.getInstance().onBindSuccess();
            } else if(code == 118) {
                NeoUtils.showToast(host.activity, msg, code);
                host.dismiss();
                LoginManager.getInstance().checkLogout();
            } else {
                // Codes 101 and 104 return early to the host's error display; for 104
                // getTimes(true) is called first.
                if(code == 101) {
                    host.showHttpError(code,"bindPhoneHttp error code:" + code + " , msg" + msg);
                    return ;
                }
                if(code == 104) {
                    NeoUtils.getTimes(true);
                    host.showHttpError(code, "bindPhoneHttp error code:" + code + " , msg" + msg);
                    return ;
                }
                // Any other code toasts only when type is 1 and otherwise ends silently, leaving
                // the dialog open.
                if(type == 1) {
                    NeoUtils.showToast(host.activity, msg, code);
                }
            }

        }catch (SocketTimeoutException e) {
            NeoLog.e("bindPhoneHttp","bindPhoneHttp SocketTimeoutException:", e);
            host.showHttpError(1900001, "bindPhoneHttp SocketTimeoutException:" + e.getMessage());
        }catch (Exception e) {
            NeoLog.e("bindPhoneHttp","bindPhoneHttp Exception:", e);
            host.showHttpError(1902006, "bindPhoneHttp Exception:" + e.getMessage());
            LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.bindPhone(), e);
        }finally {
            // Runs also after the early returns for 101 and 104.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
