/*
 * Background task that creates a payment order on the server for the owner's pending purchase. It
 * first checks that a server id, role id and account are known. It then builds a JSON payload from
 * config, signing hashes, device id and the owner's payParams, and encrypts it with the configured
 * secret and IV. The secret and IV are wrapped with the RSA public key before a synchronous post.
 * A code 0 reply yields an orderId, which goes to PayRunnable2 on the UI thread. Code 118 shows a
 * toast and logs out, and every other outcome ends in PayFailRunnable2.
 */
package app.ui;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class CreateOrderTask implements Runnable {
    public final PaymentManager owner;
    public final boolean isForced;

    public CreateOrderTask(PaymentManager owner, boolean isForced) {
        this.owner = owner;
        this.isForced = isForced;
    }

    @Override
    public final void run() {
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.owner.activity);
            // Timestamp for the payload, fetched with getTimes(false). Compare code 104 below,
            // which calls getTimes(true).
            long times = NeoUtils.getTimes(false);
            // A missing server id, role id or account fails locally with 1900001 before any
            // network call. A null userInfo would throw here instead and end in the 1903004
            // branch.
            if (TextUtils.isEmpty(NeoManager.getInstance().getGameData().getServerId()) || TextUtils.isEmpty(NeoManager.getInstance().getGameData().getRoleId()) || TextUtils.isEmpty(userInfo.getAccount())) {
                ThreadUtil.runInUiThread(new PayFailRunnable2(this.owner, 1900001, "check data error"));
                return;
            }

            // Plain-text payload. Only its encrypted form is sent, as the data value.
            HashMap map = new HashMap();
            map.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            map.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            map.put("hashValue", SignUtil.getKeyHash(this.owner.activity));
            map.put("md5Value", SignUtil.getSignMd5(this.owner.activity));
            map.put("account", userInfo.getAccount());
            map.put("token", userInfo.getAccessToken());
            map.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            map.put("customData", this.owner.payParams.get("customData"));
            map.put("quantity", this.owner.payParams.get("quantity"));
            map.put("productId", this.owner.payParams.get("productId"));
            map.put("roleId", NeoManager.getInstance().getGameData().getRoleId());
            map.put("deviceId", NeoUtils.getDEVICE_ID(this.owner.activity));
            map.put("timestamp", times);
            // gameItemId is added only when the key exists and its value is non-empty. The cast
            // expects a CharSequence; any other type throws and ends as 1903004.
            if (this.owner.payParams.containsKey("gameItemId") && !TextUtils.isEmpty((CharSequence) this.owner.payParams.get("gameItemId"))) {
                map.put("gameItemId", this.owner.payParams.get("gameItemId"));
            }

            String json = NeoUtils.getJson(map);
            String secret = NeoData.getInstance().getSecret();
            // Line breaks are stripped from the secret, IV, ciphertext and wrapped key so each is
            // a single-line string.
            secret = secret.replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv();
            iv = iv.replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv);
            data = data.replaceAll("\r\n|\r|\n", "");
            // The RSA input is the IV followed by the secret. The same secret and IV later decrypt
            // the reply's data field.
            String key = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey());
            key = key.replaceAll("\r\n|\r|\n", "");
            // Outer parameters are sent unencrypted and repeat opId, gameId, account and serverId
            // beside the ciphertext.
            HashMap params = new HashMap();
            params.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            params.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            params.put("account", userInfo.getAccount());
            params.put("serverId", NeoManager.getInstance().getGameData().getServerId());
            params.put("data", data);
            // Blocking call. A timeout surfaces as SocketTimeoutException and is reported with
            // 1900001.
            String response = new HttpResult().dataPost(NeoUrl.createOrder(), params, data, key);
            NeoLog.i("createHttp", "createHttp result:", response);
            JSONObject object = new JSONObject(response);
            int code = object.getInt("code");
            String msg = object.getString("msg");
            String message;
            if (code == 0) {
                // The decrypted data must be JSON with an orderId. A missing field throws and ends
                // as 1903004.
                message = NeoUtils.decryptFromBase64(object.getString("data"), secret, iv);
                message = message.replaceAll("\r\n|\r|\n", "");
                NeoLog.i("createHttp", "createHttp info:", message);
                String orderId = new JSONObject(message).getString("orderId");
                // The order id reaches the UI thread through the owner's activity rather than
                // ThreadUtil.
                this.owner.activity.runOnUiThread(new PayRunnable2(this, orderId));
                return;
            }

            // Code 118 posts no PayFailRunnable2, so the pay flow gets no failure callback for it.
            if (code == 118) {
                NeoUtils.showToast(this.owner.activity, msg, code);
                LoginManager.getInstance().checkLogout();
            } else if (code == 104) {
                // Code 104 calls getTimes(true), the same call InitTask uses to fetch a timestamp,
                // and then fails with the code and server message.
                NeoUtils.getTimes(true);
                message = "createHttp error code:" + code + " , msg" + msg;
                ThreadUtil.runInUiThread(new PayFailRunnable2(this.owner, code, message));
            } else if (code == 101) {
                message = "createHttp error code:" + code + " , msg" + msg;
                ThreadUtil.runInUiThread(new PayFailRunnable2(this.owner, code, message));
            } else {
                ThreadUtil.runInUiThread(new PayFailRunnable2(this.owner, code, msg));
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("createHttp", "createHttp SocketTimeoutException:", e);
            ThreadUtil.runInUiThread(new PayFailRunnable2(this.owner, 1900001, "createHttp SocketTimeoutException:" + e.getMessage()));
        } catch (Exception e) {
            NeoLog.e("createHttp", "createHttp Exception:", e);
            ThreadUtil.runInUiThread(new PayFailRunnable2(this.owner, 1903004, "createHttp Exception:" + e.getMessage()));
            LogUploader.reportException(UploadLogConstant.PAY, NeoUrl.createOrder(), e);
        }

    }
}
