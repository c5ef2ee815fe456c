/*
 * Fetches order details synchronously. It adds orderId and orderType to the common parameters,
 * converts them to JSON, encrypts the JSON with the configured secret and iv, RSA-encrypts iv
 * followed by secret with the public key, and posts both. The response code decides which
 * ActionCallback method is called: 0 sends the decrypted data to onMessage, 802 or 141 call
 * onCancel, and any other code calls onConfirm. Any exception also ends in onConfirm.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.util.HashMap;

import org.json.JSONObject;

public final class OrderInfoTask implements Runnable {
    public final String orderId;
    public final String orderType;
    public final ActionCallback callback;

    public OrderInfoTask(String orderId, String orderType, ActionCallback callback) {
        this.orderId = orderId;
        this.orderType = orderType;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            Activity activity = NeoManager.getInstance().getContext();
            UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(activity);
            HashMap params = ResponseFormatter.buildCommonParams(activity);
            params.put("orderId", orderId);
            params.put("orderType", orderType);
            String json = NeoUtils.getJson(params);
            // Line breaks are stripped from the key material, both ciphertexts and the decrypted
            // text, so each value is sent or returned as a single-line string.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedData = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The RSA input is the iv followed by the secret, in that order.
            String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            // Besides the encrypted data, the post body carries account and orderId in plain form.
            HashMap postParams = ResponseFormatter.buildDataParams(encryptedData);
            postParams.put("account", userLoginInfo.getAccount());
            postParams.put("orderId", orderId);
            String response = HttpHelper.postSync(NeoUrl.getOrderInfo(), postParams, encryptedData, encryptedKey);
            JSONObject resultJson = new JSONObject(response);
            int code = resultJson.getInt("code");
            if (code == 0) {
                String decrypted = NeoUtils.decryptFromBase64(resultJson.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                callback.onMessage(decrypted);
            } else if (code == 802 || code == 141) {
                callback.onCancel();
            } else {
                callback.onConfirm();
            }
        } catch (Exception e) {
            NeoLog.e("pay", "getOrderInfo pay Exception:", e);
            callback.onConfirm();
        }
    }
}
