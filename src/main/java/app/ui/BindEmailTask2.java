/*
 * Binds a secure email to the logged-in account as a background Runnable. It builds a parameter
 * map, encrypts it as JSON with the configured secret and IV, posts it, and then branches on the
 * reply's code. On code 0 it decrypts the returned data, stores the bound email, passes the data
 * to the presenter, saves login password data, posts an upgrade check to the UI thread and
 * refreshes bind info. Failures reach the presenter's showError with a numeric code. The finally
 * block closes the progress dialog on every exit, including the early return.
 */
package app.ui;

import android.app.Activity;

import com.ixsazo.neo_user.data.RoleData;
import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class BindEmailTask2 implements Runnable {
    public final Activity activity;
    public final BindPresenter emailHelper;
    public final RoleData roleData;
    public final String secureEmail;
    public final String verifyCode;

    public BindEmailTask2(
            final BindPresenter emailHelper,
            final Activity activity,
            final String secureEmail,
            final String verifyCode,
            final RoleData roleData) {
        this.emailHelper = emailHelper;
        this.activity = activity;
        this.secureEmail = secureEmail;
        this.verifyCode = verifyCode;
        this.roleData = roleData;
    }

    @Override
    public void run() {
        try {
            try {
                UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(activity);
                // A timestamp of 0 counts as failure and is reported with 1902006; the return
                // still passes through the finally block, so the progress dialog is closed.
                long times = NeoUtils.getTimes(false);
                if (times == 0) {
                    emailHelper.showError(1902006, activity, "bindEmailHttp timeStamp error:getTimestamp is null");
                    return;
                }
                // This full map, including the token, verify code and the hash and md5 values, is
                // only sent in encrypted form.
                HashMap params = new HashMap();
                params.put("opId", NeoData.getInstance().getOpId());
                params.put("gameId", NeoData.getInstance().getGameId());
                params.put("hashValue", SignUtil.getKeyHash(activity));
                params.put("md5Value", SignUtil.getSignMd5(activity));
                params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                // If no login info is available, the call on a null UserInfo throws, and the
                // generic handler below reports it with 1902006.
                params.put("account", userLoginInfo.getAccount());
                params.put("token", userLoginInfo.getAccessToken());
                params.put("code", this.verifyCode);

                // Server and role IDs come from the RoleData passed in when there is one,
                // otherwise from NeoManager's current game data.
                if (roleData != null) {
                    params.put("serverId", roleData.getServerId());
                    params.put("roleId", roleData.getRoleId());
                } else {
                    params.put("serverId", NeoManager.getInstance().getGameData().getServerId());
                    params.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
                }

                params.put("secureEmail", this.secureEmail);
                params.put("deviceId", NeoUtils.getDEVICE_ID(activity));
                params.put("timestamp", times);
                String json = NeoUtils.getJson(params);
                // Every CRLF, CR and LF is removed from the secret, the IV and each encrypted or
                // decrypted string before use.
                String secret = NeoData.getInstance().getSecret()
                    .replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv()
                    .replaceAll("\r\n|\r|\n", "");
                String encryptedData = NeoUtils.getData(json, secret, iv)
                    .replaceAll("\r\n|\r|\n", "");
                // The key sent alongside is the IV concatenated with the secret, RSA-encrypted
                // with the configured public key.
                String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey())
                    .replaceAll("\r\n|\r|\n", "");
                // The unencrypted post map carries only identifiers, account, email and the
                // encrypted data; the token and the code travel only inside the encrypted payload.
                HashMap postParams = new HashMap();
                postParams.put("opId", NeoData.getInstance().getOpId());
                postParams.put("gameId", NeoData.getInstance().getGameId());
                postParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                postParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                postParams.put("account", userLoginInfo.getAccount());
                postParams.put("secureEmail", this.secureEmail);
                postParams.put("data", encryptedData);
                // A SocketTimeoutException from this call goes to the 1900001 handler; other
                // failures go to the 1902006 handler.
                String response = new HttpResult().dataPost(NeoUrl.bindEmail(), postParams,
                    encryptedData, encryptedKey, 10000);
                NeoLog.i("bindEmailHttp", "bindEmailHttp result:", response);
                // getInt and getString throw when a field is missing, so a reply without code,
                // type or msg ends in the generic exception handler.
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt("code");
                int type = jsonObject.getInt("type");
                String msg = jsonObject.getString("msg");
                // Non-zero codes: 118 shows a toast and runs the logout check, 101 is reported,
                // and 104 re-fetches the time first. Other codes depend on type. For example, code
                // 205 with type 1 shows "code:205 , msg..." and calls bindError; with any other
                // type it only calls bindError.
                if (code != 0) {
                    if (code == 118) {
                        NeoUtils.showToast(activity, msg, code);
                        LoginManager.getInstance().checkLogout();
                    } else if (code == 101) {
                        emailHelper.showError(
                            code,
                            activity,
                            "bindEmailHttp error code:" + code + " , msg" + msg);
                    } else if (code == 104) {
                        // Called with true and its result discarded before the error is reported,
                        // unlike the false call used to build the request.
                        NeoUtils.getTimes(true);
                        emailHelper.showError(
                            code,
                            activity,
                            "bindEmailHttp error code:" + code + " , msg" + msg);
                    } else if (type == 1) {
                        ToastHelper.toast(activity, "code:" + code + " , msg" + msg);
                        UdpMsgUtil.bindError(code, msg);
                    } else {
                        UdpMsgUtil.bindError(code, msg);
                    }
                } else {
                    ThreadChecks.checkThread();
                    ToastHelper.toast(activity, msg);
                    String data = NeoUtils
                        .decryptFromBase64(jsonObject.getString("data"), secret, iv)
                        .replaceAll("\r\n|\r|\n", "");
                    NeoLog.i("bindEmailHttp", "BindEmailView result info:", data);
                    // A failure while parsing or handling the decrypted data is only logged, and
                    // the bind-info refresh below still runs.
                    try {
                        JSONObject dataObject = new JSONObject(data);
                        String bindEmail = dataObject.getString("bind_email");
                        LoginManager.getInstance().setEmail(bindEmail);
                        emailHelper.onUpgradeSuccess(dataObject);
                        DeviceUtil.saveLoginPassword(activity, dataObject);
                        NeoLog.i("showChangeBindDialog: start");
                        // The upgrade check receives the presenter's context, null, the email, the
                        // verify code and the decrypted data, and is posted to the UI thread.
                        ThreadUtil.runInUiThread(new UpgradeCheckTask(
                            emailHelper.context, null, secureEmail, verifyCode, dataObject));
                    } catch (Exception ex) {
                        NeoLog.e("bindEmailHttp", "getString bindEmail", ex);
                    }

                    // The refresh carries the screen's bind type, the channel it shows.
                    NeoSDK.getInstance().refreshBindInfo("1",
                        new BindRefreshCallback(emailHelper, emailHelper.bindType));
                }
            } catch (SocketTimeoutException socketTimeoutException) {
                // Timeouts are logged and reported to the presenter but, unlike other exceptions,
                // are not uploaded through LogUploader.
                NeoLog.e("bindEmailHttp", "bindEmailHttp SocketTimeoutException:", socketTimeoutException);
                emailHelper.showError(
                    1900001,
                    activity,
                    "bindEmailHttp SocketTimeoutException:" + socketTimeoutException.getMessage());
            } catch (Exception ex2) {
                NeoLog.e("bindEmailHttp", "bindEmailHttp Exception:", ex2);
                emailHelper.showError(
                    1902006,
                    activity,
                    "bindEmailHttp Exception:" + ex2.getMessage());
                LogUploader.reportException(
                    UploadLogConstant.BIND, NeoUrl.bindEmail(), ex2);
            }
        } finally {
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
