/*
 * Background job that posts the given username and password to the upgrade endpoint. It sends them
 * with the logged-in account, token, and current server and role. The request is built the same
 * way as the mobile rebind request: an encrypted JSON payload, the encrypted iv-plus-secret key
 * and plain parameters. The response code picks the outcome: 0 tells UpgradeHelper of success, 118
 * shows the message and checks logout, and every other code or exception goes to the form's
 * showErrorToast with a numeric code.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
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

public final class UpgradeRequestTask implements Runnable {
    public final String password;
    /**
     * The form supplies the activity for all context lookups and receives every error through
     * showErrorToast.
     */
    public final BindDialogView3 listener;
    public final String username;
    public UpgradeRequestTask(BindDialogView3 bindUpgradeForm, String username, String password) {
        this.listener = bindUpgradeForm;
        this.username = username;
        this.password = password;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.listener.activity);
            long times = NeoUtils.getTimes(true);
            // A zero timestamp from getTimes(true) stops the job before any request, reported with
            // code 1902005.
            if (times == 0) {
                this.listener.showErrorToast(1902005, "upgradeHttp timeStamp error:getTimestamp is null");
                return;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            hashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            hashMap.put("hashValue", SignUtil.getKeyHash(this.listener.activity));
            hashMap.put("md5Value", SignUtil.getSignMd5(this.listener.activity));
            hashMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            hashMap.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            hashMap.put("account", userLoginInfo.getAccount());
            hashMap.put("token", userLoginInfo.getAccessToken());
            // The password goes only into the encrypted payload, while the username is also sent
            // in the plain parameters. The token also stays encrypted.
            hashMap.put("username", this.username);
            hashMap.put("password", this.password);
            hashMap.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            hashMap.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            hashMap.put("roleName", NeoManager.getInstance().getGameData().getRoleName());
            hashMap.put("deviceId", NeoUtils.getDEVICE_ID(this.listener.activity));
            hashMap.put("timestamp", Long.valueOf(times));
            String json = NeoUtils.getJson(hashMap);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The key string is iv followed by secret, encrypted with the public key. Line breaks
            // are stripped so it travels as one line.
            String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap requestParams = new HashMap();
            requestParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            requestParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            requestParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            requestParams.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            requestParams.put("account", userLoginInfo.getAccount());
            requestParams.put("username", this.username);
            requestParams.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            requestParams.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            requestParams.put("roleName", NeoManager.getInstance().getGameData().getRoleName());
            requestParams.put("data", data);
            String upgrade = new HttpResult().dataPost(NeoUrl.upgrade(), requestParams, data, encryptedKey);
            NeoLog.i("upgradeHttp", "upgradeHttp result:", upgrade);
            JSONObject response = new JSONObject(upgrade);
            int code = response.getInt("code");
            // type only matters on success: 1 adds a toast of the localized update title, a space
            // and the server message.
            int type = response.getInt("type");
            String string = response.getString("msg");
            if (code == 0) {
                if (type == 1) {
                    ToastHelper.toast(this.listener.activity, NeoLanguageData.getInstance().getString("Neo_update_title") + " " + string);
                }
                // UpgradeHelper.instance is created on first use. upgradeSuccess itself is then
                // called statically.
                if (UpgradeHelper.instance == null) {
                    UpgradeHelper.instance = new UpgradeHelper();
                }
                UpgradeHelper.instance.getClass();
                UpgradeHelper.upgradeSuccess();
            } else if (code == 101) {
                this.listener.showErrorToast(code, "upgradeHttp error code:" + code + " , msg" + string);
            } else if (code == 104) {
                // Refresh the server time before reporting the error
                NeoUtils.getTimes(true);
                this.listener.showErrorToast(code, "upgradeHttp error code:" + code + " , msg" + string);
            } else if (code == 118) {
                // 118 shows the server message with its code and runs the logout check, without
                // calling showErrorToast.
                NeoUtils.showToast(this.listener.activity, string, code);
                LoginManager.getInstance().checkLogout();
            } else {
                this.listener.showErrorToast(code, "upgradeHttp error code:" + code + " , msg" + string);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("upgradeHttp", "upgradeHttp SocketTimeoutException:", e);
            this.listener.showErrorToast(1900001, "upgradeHttp SocketTimeoutException:" + e.getMessage());
        } catch (Exception e) {
            // Other failures are reported with 1902005 and also uploaded under the LOGIN category;
            // timeouts are not uploaded.
            NeoLog.e("upgradeHttp", "upgradeHttp Exception:", e);
            this.listener.showErrorToast(1902005, "upgradeHttp Exception:" + e.getMessage());
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.upgrade(), e);
        }
    }
}
