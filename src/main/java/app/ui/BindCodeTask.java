/*
 * A background job that asks the server to send a code to secureEmail for the logged-in account of
 * the owner's activity. It builds a JSON payload with app identity, signatures, credentials and a
 * server timestamp, and encrypts it with the configured secret and iv. It wraps iv+secret with the
 * public key and posts the result with a 10000 timeout. Replies and failures become toasts, and
 * the progress dialog is closed in finally on every outcome, so the caller is expected to show it
 * before starting the task.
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
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class BindCodeTask implements Runnable {
    public final BindDialogView owner;
    public final String secureEmail;

    public BindCodeTask(BindDialogView owner, String secureEmail) {
        this.owner = owner;
        this.secureEmail = secureEmail;
    }

    @Override
    public final void run() {
        try {
            UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.owner.activity);
            // getTimes(false) gives 0 when no timestamp is available; that case skips the request
            // and shows the "getTimestamp is null" toast in the else branch.
            long times = NeoUtils.getTimes(false);
            if (times != 0) {
                // This is the plaintext payload, serialized to JSON and encrypted into data below;
                // token, signatures and device id appear only here, not in map2.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
                map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
                map.put("hashValue", SignUtil.getKeyHash(this.owner.activity));
                map.put("md5Value", SignUtil.getSignMd5(this.owner.activity));
                map.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                map.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
                map.put("account", userLoginInfo.getAccount());
                map.put("token", userLoginInfo.getAccessToken());
                map.put("secureEmail", this.secureEmail);
                map.put("deviceId", NeoUtils.getDEVICE_ID(this.owner.activity));
                map.put("timestamp", Long.valueOf(times));
                String json = NeoUtils.getJson(map);
                // Line breaks are stripped from the key material and from each encoded output, so
                // multi-line values go out as a single line.
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
                // The RSA input is iv followed by secret, in that order, matching the
                // concatenation the server must split.
                String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                // map2 holds the form fields posted next to the encrypted data and rsa value;
                // account and secureEmail repeat here outside the encrypted payload.
                HashMap<String, Object> map2 = new HashMap<String, Object>();
                map2.put("opId", NeoData.getInstance().getOpId());
                map2.put("gameId", NeoData.getInstance().getGameId());
                map2.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                map2.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                map2.put("account", userLoginInfo.getAccount());
                map2.put("secureEmail", this.secureEmail);
                map2.put("data", data);
                // A SocketTimeoutException from this post is caught below with code 1900001.
                String dataPost = new HttpResult().dataPost(NeoUrl.emailCode(), map2, data, rsa, 10000);
                NeoLog.i("bindCodeHttp", "bindCode result:", dataPost);
                // The reply must hold integer code and type and string msg; a missing key throws
                // and lands in the generic Exception handler.
                JSONObject jsonObject = new JSONObject(dataPost);
                int code = jsonObject.getInt("code");
                int type = jsonObject.getInt("type");
                String msg = jsonObject.getString("msg");
                // Code 0 posts the success toast to the UI thread, and 118 shows msg and then runs
                // the logout check. Any other code shows msg only when type is 1, otherwise
                // nothing.
                if (code == 0) {
                    ThreadUtil.runInUiThread(new ToastRunnable2(this, msg));
                } else if (code == 118) {
                    NeoUtils.showToast(this.owner.activity, msg, code);
                    LoginManager.getInstance().checkLogout();
                } else if (type == 1) {
                    NeoUtils.showToast(this.owner.activity, msg, code);
                }
            } else {
                BindDialogView dialogView = this.owner;
                NeoLog.i("reBindCodeHttp", "reproductHttp########", "");
                NeoUtils.showToast(dialogView.activity, "bindCodeHttp timeStamp error:getTimestamp is null", 1902006);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("bindCodeHttp", "bindCodeHttp SocketTimeoutException:", e);
            BindDialogView dialogView = this.owner;
            String message = "bindCodeHttp SocketTimeoutException:" + e.getMessage();
            NeoLog.i("reBindCodeHttp", "reproductHttp########", "");
            NeoUtils.showToast(dialogView.activity, message, 1900001);
        } catch (Exception e) {
            NeoLog.e("bindCodeHttp", "bindCodeHttp Exception:", e);
            BindDialogView dialogView = this.owner;
            String message = "bindCodeHttp Exception:" + e.getMessage();
            NeoLog.i("reBindCodeHttp", "reproductHttp########", "");
            NeoUtils.showToast(dialogView.activity, message, 1902006);
            LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.emailCode(), e);
        } finally {
            // This runs on every path, including the early timestamp failure and both catch
            // blocks.
            ProgressUtil.getInstance().closeProgressDialog();
        }
    }
}
