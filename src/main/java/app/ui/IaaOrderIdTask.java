/*
 * Builds an encrypted order request from the common parameters plus the ad's custom data, unit id
 * and source channel. It posts the request with an RSA-wrapped key and settles the callback from
 * the reply. The same cleaned secret and iv encrypt the request JSON and decrypt the response.
 */
package app.ui;

import android.app.Activity;
import android.net.Uri;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;
import com.fenlevo.neosdk.module.proxy.iaa.NeoIAAOrderIdCallBack;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Requests an ad order id from the server on the calling thread. dismissLoading is called on every
 * exit path. The callback gets onSuccess when a decrypted coin_order_id is found, else onFail.
 */
public final class IaaOrderIdTask implements Runnable {
    public final Activity activity;
    public final String customData;
    public final String unitId;
    public final String sourceChannel;
    public final NeoIAAOrderIdCallBack callback;
    public final LoadingDialog listener;

    public IaaOrderIdTask(Activity activity, String customData, String unitId, String sourceChannel, NeoIAAOrderIdCallBack callback, LoadingDialog listener) {
        this.activity = activity;
        this.customData = customData;
        this.unitId = unitId;
        this.sourceChannel = sourceChannel;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject;
            // The login info is fetched first so that the account can go into the plain post map
            // beside the ciphertext.
            UserInfo loginInfo = LoginManager.getInstance().getUserLoginInfo(activity);
            NeoUtils.getTimes(true);
            HashMap<String, Object> params = ResponseFormatter.buildCommonParams(activity);
            // customData is percent-encoded before serialization, so "a b" is sent as "a%20b"
            // inside the encrypted JSON.
            params.put("customData", Uri.encode(customData));
            params.put("unitId", unitId);
            params.put("sourceChannel", sourceChannel);
            String getData = NeoUtils.getJson(params);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(getData, secret, iv).replaceAll("\r\n|\r|\n", "");
            String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> postMap = new HashMap<>();
            postMap.put("opId", NeoData.getInstance().getOpId());
            postMap.put("gameId", NeoData.getInstance().getGameId());
            postMap.put("account", loginInfo.getAccount());
            postMap.put("data", data);
            String result = new HttpResult().dataPost(NeoUrl.createIaaOrder(), postMap, data, rsa);
            NeoLog.i("getIAAOrderId", "getIAAOrderId result:",result);
            jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            // msg is read before the code check, so a reply without msg throws JSONException even
            // when code is 0, and the run ends in the outer catch.
            String msg = jsonObject.getString("msg");
            // Any non-zero code dismisses the loading dialog and reports the server message.
            if (code == 0) {
                // If decryption fails or coin_order_id is missing, onFail gets the error.
                try {
                    // The decrypted text is stripped of CR and LF before it is parsed as JSON.
                    String decryptResultStr = NeoUtils.decryptFromBase64(jsonObject.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                    JSONObject jsonObject1 = new JSONObject(decryptResultStr);
                    NeoLog.i("getIAAOrderId", "getIAAOrderId jsonObject:", jsonObject1.toString());
                    String orderId = jsonObject1.getString("coin_order_id");
                    // An exception thrown by onSuccess itself is caught below and followed by
                    // onFail, so the callback can receive both.
                    callback.onSuccess(orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // String.valueOf turns a null message into the text "null" instead of passing
                    // null to onFail.
                    callback.onFail(String.valueOf(e.getMessage()));
                }
            } else {
                callback.onFail(msg);
            }

            // On the normal path the dialog closes after the callback has run; in the catch blocks
            // it closes first.
            listener.dismissLoading();

        } catch (SocketTimeoutException e) {
            listener.dismissLoading();
            NeoLog.e("getIAAOrderId", "getIAAOrderId SocketTimeoutException:",e);
            callback.onFail(String.valueOf(e.getMessage()));
        } catch (Exception e) {
            listener.dismissLoading();
            NeoLog.e("getIAAOrderId", "getIAAOrderId Exception:",e);
            // Only failures other than timeouts are reported through LogUploader, under the IAA
            // category with the order URL.
            LogUploader.reportException("IAA", NeoUrl.createIaaOrder(), e);
            callback.onFail(String.valueOf(e.getMessage()));
        }
    }
}
