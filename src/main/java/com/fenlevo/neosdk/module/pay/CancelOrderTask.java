/*
 * Cancels one order on the server. It reads the logged-in account and token, builds a parameter
 * map, and encrypts the map with the configured secret and iv. It then signs iv+secret with the
 * public key and posts everything to the cancel-order URL. The response code decides the outcome,
 * and retryable failures (a zero timestamp, code 101 or 104, a timeout, any other exception) go
 * back to PayManager.reCancelOrderHttp with a descriptive message.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import app.ui.SignUtil;
import app.ui.LogUploader;

import org.json.JSONObject;

public final class CancelOrderTask implements Runnable {
    public final PayManager manager;
    public final String orderId;

    public CancelOrderTask(PayManager manager, String orderId) {
        this.manager = manager;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        try {
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(manager.act);
            String account = userInfo.getAccount();
            String token = userInfo.getAccessToken();
            long timestamp = NeoUtils.getTimes(true);
            // A zero timestamp stops the task before any request is built and routes it to the
            // retry path instead.
            if (timestamp == 0) {
                manager.reCancelOrderHttp(orderId, "cancelOrder timeStamp error:getTimestamp is null");
                return;
            }

            // This is the inner payload; account, token and timestamp travel only inside the
            // encrypted data, not in the outer form.
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("hashValue", SignUtil.getKeyHash(manager.act));
            params.put("md5Value", SignUtil.getSignMd5(manager.act));
            params.put("account", account);
            params.put("token", token);
            params.put("orderId", orderId);
            params.put("timestamp", timestamp);

            //参数加密
            String data = NeoUtils.getJson(params);
            // CR and LF are stripped from secret, iv and ciphertext so each value is one line; a
            // value such as "ab\ncd" becomes "abcd".
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n","");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n","");
            String postData = NeoUtils.getData(data, secret, iv).replaceAll("\r\n|\r|\n","");

            // 用公钥 RSA 加密 iv + secret
            String rsasign = iv + secret;
            String publicKey = NeoData.getInstance().getPublicKey();
            String postSign = NeoUtils.getRSA(rsasign, publicKey).replaceAll("\r\n|\r|\n","");

            //扩展参数
            HashMap data2 = new HashMap<>();
            // Outer form fields are sent alongside the encrypted blob, with opId, gameId and
            // account placed as plain values.
            data2.put("opId", NeoData.getInstance().getOpId());
            data2.put("gameId", NeoData.getInstance().getGameId());
            data2.put("account", account);
            data2.put("data", postData);

            HttpResult httpResult = new HttpResult();
            String result = httpResult.dataPost(NeoUrl.cancelOrder(), data2, postData, postSign);

            NeoLog.i("cancelOrder", "cancelOrder result:", result);
            JSONObject resultObj = new JSONObject(result);
            // getInt and getString throw if code or msg is missing, which sends the response to
            // the generic catch and a retry.
            int resultCode = resultObj.getInt("code");
            String msg = resultObj.getString("msg");
            if (resultCode == 0) {
                NeoLog.i("cancelOrder", "cancel order ok !", "");
            } else if (resultCode == 118) {
                // Code 118 shows the server message as a toast and triggers the login check; no
                // retry is scheduled.
                NeoUtils.showToast(manager.act, msg, resultCode);
                LoginManager.getInstance().checkLogout();
            } else if (resultCode == 101) {
                String toastMsg = "cancelOrder error code:" + resultCode + " , msg" + msg;
                manager.reCancelOrderHttp(orderId, toastMsg);
            } else if (resultCode == 104) {
                NeoUtils.getTimes(true);
                String toastMsg = "cancelOrder error code:" + resultCode + " , msg" + msg;
                manager.reCancelOrderHttp(orderId, toastMsg);
            } else {
                // Any other non-zero code is only logged, with no retry.
                NeoLog.i("cancelOrder", "cancelOrder error msg:", msg);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("cancelOrder", "cancelOrder SocketTimeoutException:", e);
            String toastMsg = "cancelOrder SocketTimeoutException:" + e.getMessage();
            manager.reCancelOrderHttp(orderId, toastMsg);
        } catch (Exception e) {
            NeoLog.e("cancelOrder", "cancelOrder Exception:", e);
            String toastMsg = "cancelOrder Exception:" + e.getMessage();
            manager.reCancelOrderHttp(orderId, toastMsg);
            LogUploader.reportException(UploadLogConstant.PAY, NeoUrl.cancelOrder(), e);
        }
    }
}
