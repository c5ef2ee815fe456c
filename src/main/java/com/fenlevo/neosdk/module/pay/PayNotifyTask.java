/*
 * Reports a completed store purchase to the pay-notify endpoint. It waits one second on a repeat
 * attempt, chooses the account and token, encrypts the payload with the shared secret, iv and RSA
 * sign scheme, and posts it. The response code then routes to PayManager for success handling,
 * consumption, failure reporting or another reNotifyHttp attempt. Timeouts and other exceptions
 * also go to reNotifyHttp with fixed codes.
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

import app.ui.SignUtil;
import app.ui.LogUploader;

import org.json.JSONObject;

public final class PayNotifyTask implements Runnable {
    public final PayManager manager;
    public final String purchaseData;
    public final String orderId;
    public final String dataSignature;
    public final String notifyTag;

    public PayNotifyTask(PayManager manager, String purchaseData, String orderId, String dataSignature, String notifyTag) {
        this.manager = manager;
        this.purchaseData = purchaseData;
        this.orderId = orderId;
        this.dataSignature = dataSignature;
        this.notifyTag = notifyTag;
    }

    @Override
    public final void run() {
        String account;
        String token;
        int type;
        long timestamp;
        String postData;
        String postSign;
        try {
            // A non-zero reNotify marks a repeat attempt, so the task pauses one second first; a
            // code 0 response resets it to zero.
            if (manager.reNotify != 0) {
                Thread.sleep(1000);
            }
            UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(manager.act);
            account = userInfo.getAccount();
            token = userInfo.getAccessToken();
            // productId is required: a purchase JSON without it throws here and goes to the
            // generic catch, which schedules a retry.
            JSONObject jsonObject = new JSONObject(purchaseData);
            String pid=jsonObject.getString("productId");
            try {
                if(!TextUtils.isEmpty(jsonObject.getString("obfuscatedAccountId"))) {
                    if(manager.saveToken.containsKey(jsonObject.getString("obfuscatedAccountId"))) {
                        account = jsonObject.getString("obfuscatedAccountId");
                        token = manager.saveToken.get(account);
                        NeoLog.i("purchaseData obfuscatedAccountId account:" + account);
                    }
                }
            }catch (Exception e){
                NeoLog.i("purchaseData obfuscatedAccountId notifyHttp Exception:" + e.getLocalizedMessage());
            }

            type = 1;
            timestamp = NeoUtils.getTimes(false);

            // The full payload for the encrypted data field holds the raw purchase JSON, its
            // productId and the given signature, plus type fixed at 1.
            HashMap<String, Object> dataParams = new HashMap<>();
            dataParams.put("opId", NeoData.getInstance().getOpId());
            dataParams.put("gameId", NeoData.getInstance().getGameId());
            dataParams.put("hashValue", SignUtil.getKeyHash(manager.act));
            dataParams.put("md5Value", SignUtil.getSignMd5(manager.act));
            dataParams.put("account", account);
            dataParams.put("token", token);
            dataParams.put("type", type);
            dataParams.put("orderId", orderId);
            dataParams.put("purchaseData", purchaseData);
            dataParams.put("productId", pid);
            dataParams.put("dataSignnture", dataSignature);
            dataParams.put("timestamp", timestamp);

            // 加密参数
            String data = NeoUtils.getJson(dataParams);
            // The same CR/LF stripping as the other pay requests keeps the keys and ciphertext on
            // one line.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n","");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n","");
            postData = NeoUtils.getData(data, secret, iv).replaceAll("\r\n|\r|\n","");

            // 用公钥 RSA 加密 iv + secret
            String rsasign = iv + secret;
            String publicKey = NeoData.getInstance().getPublicKey();
            postSign = NeoUtils.getRSA(rsasign, publicKey).replaceAll("\r\n|\r|\n","");

            // The outer form carries orderId in addition to opId, gameId, account and the
            // encrypted blob.
            HashMap params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("account", account);
            params.put("orderId", orderId);
            params.put("data", postData);
            HttpResult httpResult = new HttpResult();

            String result = httpResult.dataPost(NeoUrl.payNotifyUrl(), params, postData, postSign);

            NeoLog.i("notifyHttp", "notifyHttp result:", result);
            JSONObject resultObj = new JSONObject(result);

            int resultCode = resultObj.getInt("code");
            String msg = resultObj.getString("msg");
            // The type field is read only to require it: a response without an integer type throws
            // and is handled as a generic exception.
            resultObj.getInt("type");
            if (resultCode == 0) {
                manager.reNotify = 0;
                JSONObject orderObj = new JSONObject(this.purchaseData);
                manager.payNotfiySuccess(orderObj, pid);
            } else if (resultCode == 118) {
                // Code 118 only triggers the login check; neither a retry nor a failure callback
                // is made.
                LoginManager.getInstance().checkLogout();
            } else if (resultCode == 101) {
                String toastMsg = "notifyHttp error code:" + resultCode + " , msg" + msg;
                // Code 101 retries, passing along the encrypted body and signature just sent.
                manager.reNotifyHttp(pid, orderId, this.purchaseData, this.dataSignature, resultCode, toastMsg, postData, postSign);
            } else if (resultCode == 128) {
                JSONObject orderObj = new JSONObject(this.purchaseData);
                manager.consumePurchase(orderObj, pid);
                manager.payNotfiyFail(resultCode, msg, postData, postSign);
            } else if (resultCode == 715) {
                JSONObject orderObj = new JSONObject(this.purchaseData);
                manager.consumePurchase(orderObj, pid);
            } else {
                // Every other code reports failure, passing the encrypted body and sign.
                manager.payNotfiyFail(resultCode, msg, postData, postSign);
            }

        } catch (SocketTimeoutException e) {
            NeoLog.e("notifyHttp", "notifyHttp SocketTimeoutException:", e);
            // Timeouts retry with code 1900001 and empty strings in place of body and sign.
            manager.reNotifyHttp(notifyTag, orderId, this.purchaseData, this.dataSignature, 1900001, "notifyHttp SocketTimeoutException:" + e.getMessage(), "", "");
        } catch (Exception e) {
            NeoLog.e("notifyHttp", "notifyHttp Exception:", e);
            // Any other exception retries with 1903008 and is also uploaded to the pay exception
            // log.
            manager.reNotifyHttp(notifyTag, orderId, this.purchaseData, this.dataSignature, 1903008, "notifyHttp Exception:" + e.getMessage(), "", "");
            LogUploader.reportException(UploadLogConstant.PAY, NeoUrl.payNotifyUrl(), e);
        }
    }
}
