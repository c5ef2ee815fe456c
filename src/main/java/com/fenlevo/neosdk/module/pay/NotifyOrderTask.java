/*
 * Background job that reports a completed Play purchase to the server at NeoUrl.payNotifyUrl(). It
 * picks the account and token, encrypts a payload with the configured secret and iv, encrypts iv
 * plus secret with the public key, posts both, and sends the response code to PayManager's
 * success, retry, consume or failure methods. manager.reNotify is shared with those methods: a
 * non-zero value delays this run, and a success resets it.
 */
package com.fenlevo.neosdk.module.pay;

import android.text.TextUtils;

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

import util.ErrorReporter;
import app.ui.SignatureUtil;

import org.json.JSONObject;

public final class NotifyOrderTask implements Runnable {
    public final PayManager manager;
    public final String purchaseData;
    public final String orderId;
    public final String signature;
    /**
     * Passed as the first argument of reNotifyHttp when an exception is caught; a 101 response
     * passes productId in that place instead.
     */
    public final String fallbackOrderId;

    public NotifyOrderTask(PayManager manager, String purchaseData, String orderId, String signature, String fallbackOrderId) {
        this.manager = manager;
        this.purchaseData = purchaseData;
        this.orderId = orderId;
        this.signature = signature;
        this.fallbackOrderId = fallbackOrderId;
    }

    @Override
    public final void run() {
        try {
            int reNotify = this.manager.reNotify;
            // A non-zero reNotify delays the request by one second, and an InterruptedException
            // from the sleep is handled by the generic catch.
            if (reNotify != 0) {
                Thread.sleep(1000L);
            }

            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.manager.act);
            String account = userInfo.getAccount();
            String token = userInfo.getAccessToken();

            JSONObject originalJson = new JSONObject(this.purchaseData);
            // A purchase JSON without productId throws here, before any request is made, and goes
            // to the generic catch.
            String productId = originalJson.getString("productId");

            try {
                // If the purchase carries an account id that has a saved token in
                // manager.saveToken, that account and token replace the logged-in ones. A missing
                // key is only logged, and the login values are kept.
                String obfuscatedAccountId = originalJson.getString("obfuscatedAccountId");
                if (!TextUtils.isEmpty(obfuscatedAccountId) && this.manager.saveToken.containsKey(obfuscatedAccountId)) {
                    account = originalJson.getString("obfuscatedAccountId");
                    token = this.manager.saveToken.get(account);
                    NeoLog.i("purchaseData obfuscatedAccountId account:" + account);
                }
            } catch (Exception e) {
                NeoLog.i("purchaseData obfuscatedAccountId notifyHttp Exception:" + e.getLocalizedMessage());
            }

            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> o = new HashMap();
            o.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            o.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            o.put("hashValue", SignatureUtil.getKeyHash(this.manager.act));
            o.put("md5Value", SignatureUtil.getSignatureMd5(this.manager.act));
            o.put("account", account);
            o.put("token", token);
            o.put("type", 1);
            o.put("orderId", this.orderId);
            o.put("purchaseData", this.purchaseData);
            o.put("productId", productId);
            o.put("dataSignnture", this.signature);
            o.put("timestamp", timestamp);
            String jsonStr = NeoUtils.getJson(o);
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            // secret and iv, with line breaks stripped, encrypt the payload, and iv followed by
            // secret is encrypted with the public key.
            String encodeStr = NeoUtils.getData(jsonStr, secret, iv).replaceAll("\r\n|\r|\n", "");
            String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            HashMap<String, Object> requestParams = new HashMap();
            requestParams.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            requestParams.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            requestParams.put("account", account);
            // The outer form carries opId, gameId, account and orderId in plain form alongside the
            // encrypted data.
            requestParams.put("orderId", this.orderId);
            requestParams.put("data", encodeStr);
            String url = NeoUrl.payNotifyUrl();
            HttpResult httpResult = new HttpResult();
            String response = httpResult.dataPost(url, requestParams, encodeStr, encryptedKey);
            NeoLog.i("notifyHttp", "notifyHttp result:", response);
            JSONObject resultJson = new JSONObject(response);
            int code = resultJson.getInt("code");
            String msg = resultJson.getString("msg");
            // a response without "type" is treated as an error
            resultJson.getInt("type");
            if (code == 0) {
                // Success resets the shared reNotify counter, then payNotfiySuccess receives a
                // freshly parsed copy of the purchase JSON.
                this.manager.reNotify = 0;
                JSONObject purchaseJson = new JSONObject(this.purchaseData);
                this.manager.payNotfiySuccess(purchaseJson, productId);
            } else if (code == 118) {
                // Code 118 only runs the logout check; no callback or retry follows.
                LoginManager.getInstance().checkLogout();
            } else if (code == 101) {
                // Code 101 retries through reNotifyHttp with productId, the encrypted payload and
                // the key.
                this.manager.reNotifyHttp(productId, this.orderId, this.purchaseData, this.signature, code, "notifyHttp error code:" + code + " , msg" + msg, encodeStr, encryptedKey);
            } else if (code == 128) {
                JSONObject purchaseJson = new JSONObject(this.purchaseData);
                // Code 128 consumes the purchase and also reports failure; code 715 below consumes
                // it without any failure callback.
                this.manager.consumePurchase(purchaseJson, productId);
                this.manager.payNotfiyFail(code, msg, encodeStr, encryptedKey);
            } else if (code == 715) {
                JSONObject purchaseJson = new JSONObject(this.purchaseData);
                this.manager.consumePurchase(purchaseJson, productId);
            } else {
                this.manager.payNotfiyFail(code, msg, encodeStr, encryptedKey);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("notifyHttp", "notifyHttp SocketTimeoutException:", e);
            // A timeout retries with code 1900001 and empty payload strings, without an error
            // report.
            this.manager.reNotifyHttp(this.fallbackOrderId, this.orderId, this.purchaseData, this.signature, 1900001, "notifyHttp SocketTimeoutException:" + e.getMessage(), "", "");
        } catch (Exception e) {
            NeoLog.e("notifyHttp", "notifyHttp Exception:", e);
            // Any other exception, including JSON errors and a missing type, retries with 1903008
            // and is reported to ErrorReporter.
            this.manager.reNotifyHttp(this.fallbackOrderId, this.orderId, this.purchaseData, this.signature, 1903008, "notifyHttp Exception:" + e.getMessage(), "", "");
            ErrorReporter.report(UploadLogConstant.PAY, NeoUrl.payNotifyUrl(), e);
        }

    }
}
