/*
 * Fetches the logged-in user's info from the server. It fills a parameter map from the login
 * record, app signature values, ids, a timestamp and the device id, then encrypts its JSON with
 * the stored secret and IV. It posts that with RSA-wrapped key material, plain ids and SDK
 * versions. On code 0, a task carrying the decrypted data is posted to the UI thread. Other codes
 * go to the shared response handler, and exceptions are only logged and reported, so failures
 * never reach the callback here.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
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

public final class UserInfoTask implements Runnable {
    public final Context context;
    public final Callback3 callback;

    /**
     * The callback is stored as a Callback3 but must be a UserInfoCallback when constructed.
     */
    public UserInfoTask(Context context, UserInfoCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // The login record supplies the type, token, username and account; a null record would
            // make the field reads throw, and the general catch handles it.
            UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(context);
            long times = NeoUtils.getTimes(false);
            HashMap<String, Object> params = new HashMap();
            params.put("hashValue", SignUtil.getKeyHash(context));
            params.put("md5Value", SignUtil.getSignMd5(context));
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("timestamp", times);
            params.put("userType", userLoginInfo.getType());
            params.put("token", userLoginInfo.getAccessToken());
            params.put("username", userLoginInfo.getUserName());
            params.put("account", userLoginInfo.getAccount());
            // The device id comes from the global ContextUtil.context, not from this task's
            // context.
            params.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            String json = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String dataStr = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> params2 = new HashMap();
            // RSA wraps the IV followed by the secret under the stored public key, and is sent
            // along with the encrypted data.
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            params2.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params2.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params2.put("data", dataStr);
            params2.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params2.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            String userInfo = NeoUrl.getUserInfo();
            String result = new HttpResult().dataPost(userInfo, params2, dataStr, rsa);
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            if (code == 0) {
                NeoLog.i("getUserInfo", "getUserInfo result onSuccess!", "");
                String data = object.getString("data");
                String userResult = NeoUtils.decryptFromBase64(data, secret, iv).replaceAll("\r\n|\r|\n", "");
                // With no callback, a successful result is only logged.
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CallbackRunnable12(this, userResult));
                }
                NeoLog.i("getUserInfo", "getUserInfo result onSuccess!", userResult);
            } else {
                // For a non-zero code, the response goes to the shared handler with a no-op
                // action, and the callback is not called.
                ResponseFormatter.handleResponseCode(object, context, new NoOpActionImpl());
            }
        } catch (SocketTimeoutException e) {
            // Timeouts are logged only; unlike other exceptions, they are not uploaded.
            NeoLog.e("getUserInfo", "getUserInfo SocketTimeoutException:", e);
        } catch (Exception e) {
            NeoLog.e("getUserInfo", "getUserInfo Exception:", e);
            // Every other exception is also reported under the user category with the endpoint
            // URL.
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.getUserInfo(), e);
        }
    }
}
