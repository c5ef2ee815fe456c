/*
 * Queries the server for maintenance status. It builds a map of SDK, game, signature-hash and
 * device values plus a timestamp, then encrypts its JSON with the configured secret and IV. It
 * also RSA-encrypts iv followed by secret with the public key and posts both to the game info
 * endpoint. The reply is handled asynchronously by MaintainTimeCallback, which gets the same
 * secret and IV to decrypt it and then calls this task's IntLongCallBack.
 */
package com.fenlevo.neosdk.base;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;

import java.util.HashMap;

import app.ui.SignUtil;

/**
 * 维护时间查询任务
 */
public final class MaintainTimeTask implements Runnable {
    public final Activity activity;
    public final IntLongCallBack callback;

    public MaintainTimeTask(Activity activity, IntLongCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            long timestamp = NeoUtils.getTimes(false);
            NeoLog.i("getMaintainTime", "goto getMaintainTime :", "");

            HashMap<String, Object> params = new HashMap<>();
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("hashValue", SignUtil.getKeyHash(activity));
            params.put("md5Value", SignUtil.getSignMd5(activity));
            params.put("deviceId", NeoUtils.getDEVICE_ID(activity));
            params.put("timestamp", timestamp);

            String paramsJson = NeoUtils.getJson(params);
            // Line breaks are removed from both keys and from each encrypted string, so every
            // value sent or reused is a single line.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String encryptedData = NeoUtils.getData(paramsJson, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The RSA input is iv and secret concatenated in that order.
            String encryptedKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // The outer payload repeats the identifiers in plain form. The hash values and
            // timestamp travel only inside the encrypted data.
            HashMap<String, Object> payload = new HashMap<>();
            payload.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            payload.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            payload.put("opId", NeoData.getInstance().getOpId());
            payload.put("gameId", NeoData.getInstance().getGameId());
            payload.put("deviceId", NeoUtils.getDEVICE_ID(activity));
            payload.put("data", encryptedData);

            new HttpResult().post(NeoUrl.gameInfo(), payload, encryptedData, encryptedKey,
                    new MaintainTimeCallback(this, secret, iv, encryptedKey, encryptedData));
        } catch (Exception e) {
            // An exception while building or sending is only logged, and the IntLongCallBack is
            // never called.
            NeoLog.e("getMaintainTime", "HttpResult  error：", e);
        }
    }
}
