/*
 * Sends a phone-binding request for the logged-in user and acts on the server's reply. run builds
 * a full JSON payload from the user's account and token, the code, mobile and phoneCode fields,
 * role and server ids and device data. It encrypts that payload with the configured secret and IV,
 * RSA-encrypts IV plus secret, and posts the ciphertext with a small plain parameter set. A code-0
 * reply is decrypted with the same secret and IV, handed to the presenter and saved, and bind info
 * is refreshed. Other codes and exceptions only show toasts, log out or report.
 */
package app.ui;

import android.app.Activity;

import com.ixsazo.neo_user.data.RoleData;
import com.fenlevo.neosdk.NeoSDK;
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

import org.json.JSONObject;

public final class BindPhoneTask implements Runnable {
    public final BindPresenter requester;
    public final Activity activity;
    public final String code;
    public final String mobile;
    public final String phoneCode;
    public final RoleData roleData;

    public BindPhoneTask(BindPresenter requester, Activity activity, String code, String mobile, String phoneCode, RoleData roleData) {
        this.requester = requester;
        this.activity = activity;
        this.code = code;
        this.mobile = mobile;
        this.phoneCode = phoneCode;
        this.roleData = roleData;
    }

    @Override
    public void run() {
        try {
            // userInfo supplies both account and token; if it came back null, the first getAccount
            // call throws and the generic catch handles it.
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.activity);
            // Called with false here; only the code-104 branch below calls it with true.
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> map = new HashMap<>();
            map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            map.put("hashValue", SignUtil.getKeyHash(this.activity));
            map.put("md5Value", SignUtil.getSignMd5(this.activity));
            map.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            map.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            map.put("account", userInfo.getAccount());
            map.put("token", userInfo.getAccessToken());
            map.put("code", this.code);
            map.put("mobile", this.mobile);
            map.put("phoneCode", this.phoneCode);
            // Role ids passed in by the caller take priority; with a null roleData the ids come
            // from NeoManager's current game data.
            if (this.roleData != null) {
                map.put("serverId", this.roleData.getServerId());
                map.put("roleId", this.roleData.getRoleId());
            } else {
                map.put("serverId", NeoManager.getInstance().getGameData().getServerId());
                map.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            }
            map.put("deviceId", NeoUtils.getDEVICE_ID(this.activity));
            map.put("timestamp", times);
            // The whole map becomes the encrypted payload, while params below repeats only a plain
            // subset next to the ciphertext.
            String json = NeoUtils.getJson(map);
            // Line breaks are removed from the secret, IV, ciphertext and RSA block, so none of
            // them carries CR or LF into the request.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The RSA input is the IV followed by the secret, in that order, encrypted with the
            // configured public key.
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap params = new HashMap();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            params.put("account", userInfo.getAccount());
            params.put("mobile", this.mobile);
            params.put("phoneCode", this.phoneCode);
            params.put("deviceId", NeoUtils.getDEVICE_ID(this.activity));
            params.put("data", data);
            // The call gets the ciphertext and RSA block as separate arguments as well as inside
            // params, plus 10000 as its timeout; a SocketTimeoutException lands in the first
            // catch.
            String dataPost = new HttpResult().dataPost(NeoUrl.bindPhone(), params, data, rsa, 10000);
            NeoLog.i("bindPhoneHttp", "bindPhoneHttp result:", dataPost);
            // With org.json, a reply missing code, type or msg throws JSONException here and falls
            // to the generic catch.
            JSONObject result = new JSONObject(dataPost);
            int resultCode = result.getInt("code");
            int resultType = result.getInt("type");
            String msg = result.getString("msg");
            if (resultCode == 0) {
                ThreadChecks.checkThread();
                ToastHelper.toast(this.activity, msg);
                try {
                    // Any failure while decrypting or parsing the data is only logged, so the
                    // presenter may not be called, but bind info is still refreshed below.
                    dataPost = NeoUtils.decryptFromBase64(result.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                    NeoLog.i("bindPhoneHttp result info received");
                    JSONObject info = new JSONObject(dataPost);
                    this.requester.onUpgradeSuccess(info);
                    DeviceUtil.saveLoginPassword(this.activity, info);
                } catch (Exception e) {
                    NeoLog.e("getString bindPhoneHttp", e);
                }
                NeoSDK.getInstance().refreshBindInfo("1", new BindRefreshCallback(this.requester, this.requester.bindType));
                return;
            }
            // Code 118 shows the message and then runs the logout check.
            if (resultCode == 118) {
                NeoUtils.showToast(this.activity, msg, resultCode);
                LoginManager.getInstance().checkLogout();
                return;
            }
            if (resultCode == 101) {
                NeoLog.i("reBindPhoneHttp", "bindPhoneHttp Http########", "");
                NeoUtils.showToast(this.activity, "bindPhoneHttp error code:" + resultCode + " , msg" + msg, resultCode);
                return;
            }
            // Code 104 behaves like 101 except that it first calls getTimes with true.
            if (resultCode == 104) {
                NeoUtils.getTimes(true);
                NeoLog.i("reBindPhoneHttp", "bindPhoneHttp Http########", "");
                NeoUtils.showToast(this.activity, "bindPhoneHttp error code:" + resultCode + " , msg" + msg, resultCode);
                return;
            }
            // Any other code shows a toast only when type is 1; with another type the reply is
            // dropped silently.
            if (resultType == 1) {
                ToastHelper.toast(this.activity, "code:" + resultCode + " , msg" + msg);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("bindPhoneHttp", "bindPhoneHttp SocketTimeoutException:", e);
            NeoLog.i("reBindPhoneHttp", "bindPhoneHttp Http########", "");
            NeoUtils.showToast(this.activity, "bindPhoneHttp SocketTimeoutException:" + e.getMessage(), 1900001);
        } catch (Exception e) {
            NeoLog.e("bindPhoneHttp", "bindPhoneHttp Exception:", e);
            NeoLog.i("reBindPhoneHttp", "bindPhoneHttp Http########", "");
            NeoUtils.showToast(this.activity, "bindPhoneHttp Exception:" + e.getMessage(), 1902006);
            // Only unexpected exceptions are reported to the log uploader; timeouts are only
            // logged and toasted.
            LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.bindPhone(), e);
        } finally {
            // Runs on every outcome, including the early returns above, so the progress dialog is
            // closed whatever the reply was.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
