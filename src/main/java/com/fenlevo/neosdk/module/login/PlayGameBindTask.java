/*
 * Binds a Play Games ID to the account and token held in LoginArgs. run builds a payload of game,
 * signing, device and timestamp fields plus playGameId. It encodes the payload with the configured
 * secret and IV, signs IV plus secret with the RSA public key, and posts both to the bindPlayGame
 * endpoint. The task reports no result back to its caller; exceptions are uploaded to LogUploader
 * under the USER category.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import app.ui.LogUploader;
import app.ui.SignUtil;

import org.json.JSONObject;

/**
 * 绑定playGame ID
 */
public final class PlayGameBindTask implements Runnable {
    /**
     * firstArg is sent as the account and secondArg as the token.
     */
    public final LoginArgs owner;
    public final String playGameId;

    public PlayGameBindTask(LoginArgs loginArgs2, String playGameInfo) {
        this.owner = loginArgs2;
        this.playGameId = playGameInfo;
    }

    @Override
    public final void run() {
        try {
            // Uses getTimes(false), whereas the fast-login check uses getTimes(true).
            long timestamp = NeoUtils.getTimes(false);
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("opId", NeoData.getInstance().getOpId());
            paramsMap.put("gameId", NeoData.getInstance().getGameId());
            paramsMap.put("hashValue", SignUtil.getKeyHash(this.owner.loginManager.act));
            paramsMap.put("md5Value", SignUtil.getSignMd5(this.owner.loginManager.act));
            paramsMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paramsMap.put("account", this.owner.firstArg);
            paramsMap.put("token", this.owner.secondArg);
            paramsMap.put("playGameId", this.playGameId);
            paramsMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            paramsMap.put("md5Value", SignUtil.getSignMd5(this.owner.loginManager.act));
            paramsMap.put("deviceId", NeoUtils.getDEVICE_ID(this.owner.loginManager.act));
            paramsMap.put("timestamp", timestamp);
            String paramsStr = NeoUtils.getJson(paramsMap);
            // As in the fast-login request, line breaks are stripped from the secret, IV, data and
            // signature.
            String AESKEY = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String IV = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String dataTemp = NeoUtils.getData(paramsStr, AESKEY, IV);
            String data = dataTemp.replaceAll("\r\n|\r|\n", "");
            String tempsSign = IV + AESKEY;
            String signTemp = NeoUtils.getRSA(tempsSign, NeoData.getInstance().getPublicKey());
            String sign = signTemp.replaceAll("\r\n|\r|\n", "");
            //http请求
            HashMap<String, Object> params = new HashMap<>();
            params.put("opId", NeoData.getInstance().getOpId());
            params.put("gameId", NeoData.getInstance().getGameId());
            params.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            params.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            params.put("data", data);
            params.put("account", this.owner.firstArg);
            params.put("playGameId", this.playGameId);
            params.put("deviceId", NeoUtils.getDEVICE_ID(this.owner.loginManager.act));

            // Parsing throws when the reply is not JSON or has no integer "code", which lands in
            // the catch below.
            new JSONObject(new HttpResult().dataPost(NeoUrl.bindPlayGame(), params, data, sign)).getInt("code");
        } catch (SocketTimeoutException e) {
        } catch (Exception e) {
            LogUploader.reportException(UploadLogConstant.USER, NeoUrl.bindPlayGame(), e);
        }
    }
}
