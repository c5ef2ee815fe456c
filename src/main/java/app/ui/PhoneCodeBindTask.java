/*
 * Binds a mobile number to the logged-in account using an SMS code. It builds a map of identity,
 * signing hashes, versions, account, token, mobile, code, device id and timestamp, encrypts its
 * JSON with the configured secret and iv, RSA-encrypts the key material, and posts the result with
 * a smaller set of plain fields. Code 0 shows the server message through a ToastTask on the UI
 * thread. Code 118 shows it and then calls checkLogout, and any other code only shows it. Failures
 * show a toast with a fixed code, and the progress dialog is closed on every path.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class PhoneCodeBindTask implements Runnable {
    public final BindDialogView owner;
    public final String mobile;
    public final String phoneCode;

    public PhoneCodeBindTask(BindDialogView owner, String mobile, String phoneCode) {
        this.owner = owner;
        this.mobile = mobile;
        this.phoneCode = phoneCode;
    }

    @Override
    public final void run() {
        try {
            UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(owner.activity);
            // The timestamp goes into the encrypted payload only. postParams does not repeat it.
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            // The key hash and MD5 signature values also appear only inside the encrypted JSON.
            params.put("hashValue", SignUtil.getKeyHash(owner.activity));
            params.put("md5Value", SignUtil.getSignMd5(owner.activity));
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            params.put("account", userLoginInfo.getAccount());
            // The access token is sent only encrypted; postParams carries the account but no
            // token.
            params.put("token", userLoginInfo.getAccessToken());
            params.put("mobile", mobile);
            params.put("phoneCode", phoneCode);
            params.put("deviceId", NeoUtils.getDEVICE_ID(owner.activity));
            params.put("timestamp", times);
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // These plain fields accompany the ciphertext, and the data field repeats
            // encryptedData.
            HashMap postParams = new HashMap<>();
            postParams.put("opId", NeoData.getInstance().getOpId());
            postParams.put("gameId", NeoData.getInstance().getGameId());
            postParams.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            postParams.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            postParams.put("account", userLoginInfo.getAccount());
            postParams.put("mobile", mobile);
            postParams.put("phoneCode", phoneCode);
            postParams.put("deviceId", NeoUtils.getDEVICE_ID(owner.activity));
            postParams.put("data", encryptedData);
            String response = new HttpResult().dataPost(NeoUrl.phoneCode(), postParams, encryptedData, encryptedKey, 10000);
            NeoLog.i("phoneCodeHttp", "bindCode result:", response);
            JSONObject result = new JSONObject(response);
            int code = result.getInt("code");
            result.getInt("type");
            String msg = result.getString("msg");
            if (code == 0) {
                // On success the toast is posted to the UI thread through ThreadUtil, while the
                // error branches call showToast directly from this thread.
                ThreadUtil.runInUiThread(new ToastTask(this, msg));
            } else if (code == 118) {
                NeoUtils.showToast(owner.activity, msg, code);
                // For code 118 the toast comes first and checkLogout runs after it.
                LoginManager.getInstance().checkLogout();
            } else {
                NeoUtils.showToast(owner.activity, msg, code);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("phoneCodeHttp", "bindCodeHttp SocketTimeoutException:", e);
            NeoLog.i("reBindCodeHttp", "reproductHttp########", "");
            NeoUtils.showToast(owner.activity, "bindCodeHttp SocketTimeoutException:" + e.getMessage(), 1900001);
        } catch (Exception e) {
            NeoLog.e("phoneCodeHttp", "bindCodeHttp Exception:", e);
            NeoLog.i("reBindCodeHttp", "reproductHttp########", "");
            // Every other failure, including a JSON parse error or a missing field, reports code
            // 1902006.
            NeoUtils.showToast(owner.activity, "bindCodeHttp Exception:" + e.getMessage(), 1902006);
        } finally {
            // The finally block closes the progress dialog after success, a server error, a
            // timeout or any other exception.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
