/*
 * Requests a translation of text into the target given by recipient and routes the outcome through
 * NeoUtils. A JSON payload of ids, SignUtil hash values, timestamp, text and target is encrypted
 * with the configured secret and IV, and the IV plus secret is RSA-encrypted with the public key
 * as the signature; both go out with the plain fields. The reply's data field is decrypted with
 * the same secret and IV and sent to translationSuccess, or code and msg to translationFail;
 * failures go to reTranslationHttp with separate codes for a zero timestamp, a socket timeout and
 * any other exception.
 */
package com.fenlevo.neosdk.base;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import app.ui.LogUploader;
import app.ui.SignUtil;

import org.json.JSONObject;

public final class TranslationTask implements Runnable {

    public final String text;
    public final String recipient;

    public TranslationTask(String text, String recipient) {
        this.text = text;
        this.recipient = recipient;
    }

    @Override
    public final void run() {
        try {
            long timeStamp = NeoUtils.getTimes(false);
            // A zero timestamp means none was obtained, so no request is sent.
            if (timeStamp == 0) {
                NeoUtils.reTranslationHttp(text, recipient, 1900006, "translationHttp timeStamp error:getTimestamp is null");
                return;
            }
            Map<String, Object> datas = new HashMap<>();
            datas.put("opId", NeoData.getInstance().getOpId());
            datas.put("gameId", NeoData.getInstance().getGameId());
            datas.put("hashValue", SignUtil.getKeyHash(NeoManager.getInstance().getContext()));
            datas.put("md5Value", SignUtil.getSignMd5(NeoManager.getInstance().getContext()));
            //加入时间戳字段
            datas.put("timestamp", timeStamp);
            datas.put("text", text);
            datas.put("to", recipient);
            String json = NeoUtils.getJson(datas);
            // CR and LF are stripped from the secret, IV, encrypted data, signature and decrypted
            // reply so no line break reaches the key, IV, request or result.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The RSA input is the IV followed by the secret, in that order.
            String signature = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
            Map<String, Object> params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("timestamp", timeStamp);
            params.put("text", text);
            params.put("to", recipient);
            //请求参数新增data字段，对原有参数加密
            params.put("data", data);
            HttpResult httpResult = new HttpResult();
            String result = httpResult.dataPost(NeoUrl.translator(), params, data, signature);
            NeoLog.i("translationHttp", "translationHttp result:" + result, "");
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            result = jsonObject.getString("data");
            // Decryption runs before the code check, so a reply whose data field cannot be
            // decrypted goes to the exception path instead of translationFail.
            String res = NeoUtils.decryptFromBase64(result, secret, iv).replaceAll("\r\n|\r|\n", "");
            NeoLog.i("translationHttp", "translationHttp result info:" + res, "");
            if (code == 0) {
                NeoUtils.translationSuccess(res);
            } else {
                NeoUtils.translationFail(code, msg);
            }
        } catch (SocketTimeoutException e) {
            NeoLog.e("translationHttp", "translationHttp SocketTimeoutException:", e);
            NeoUtils.reTranslationHttp(text, recipient, 1900001, "translationHttp SocketTimeoutException:" + e.getMessage());
        } catch (Exception e) {
            NeoLog.e("translationHttp", "translationHttp Exception:", e);
            NeoUtils.reTranslationHttp(text, recipient, 1902013, "translationHttp Exception:" + e.getMessage());
            //http log
            LogUploader.reportException(UploadLogConstant.NORMAL, NeoUrl.translator(), e);
        }
    }
}
