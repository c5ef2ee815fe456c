/*
 * A POST of the device's common parameters, encrypted with the stored secret and iv, whose
 * encrypted reply is decoded into the two calling-code maps of the MobileListManager. Because run
 * waits for the String that HttpResult.dataPost returns, it belongs on a worker thread. Failures
 * never reach a caller: they are only logged, and exceptions are also reported through
 * LogUploader.
 */
package com.fenlevo.neosdk.module.bind;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.util.HashMap;
import java.util.Iterator;

import app.ui.LogUploader;
import app.ui.ResponseFormatter;

import org.json.JSONObject;

/**
 * Fetches the country calling codes used by the phone bind views. Each entry of the decrypted
 * "data" object maps a country name to its code: requestJson keeps name to code, and paramMap
 * keeps the popup text "name (+code)" to code.
 */
public final class BindCodeTask implements Runnable {
    public final MobileListManager manager;
    public final Activity activity;

    public BindCodeTask(MobileListManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            String headParams = NeoUtils.getJson(ResponseFormatter.buildCommonParams(activity));
            // Line breaks are stripped from the key, the iv and every ciphertext, since Base64
            // output may come wrapped into lines.
            String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            String params = NeoUtils.getData(headParams, secret, iv).replaceAll("\r\n|\r|\n", "");
            // The iv followed by the secret is RSA-encrypted with the configured public key and
            // sent with the request beside the encrypted data.
            String publicKey = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            HashMap paras = new HashMap();
            paras.put("opId", NeoData.getInstance().getOpId());
            paras.put("gameId", NeoData.getInstance().getGameId());
            paras.put("data", params);
            paras.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            paras.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            String result = new HttpResult().dataPost(NeoUrl.getBindCode(), paras, params, publicKey);
            JSONObject obj = new JSONObject(result);
            int code = obj.getInt("code");
            // Any code but 0 only logs a warning, leaving the maps as they were.
            if (code == 0) {
                String data = NeoUtils.decryptFromBase64(obj.getString("data"), secret, iv).replaceAll("\r\n|\r|\n", "");
                NeoLog.i("getBindCode", "getBindCode result onSuccess!", data);
                JSONObject codes = new JSONObject(data);
                Iterator<String> keys = codes.keys();
                while (keys.hasNext()) {
                    String name = keys.next();
                    String phoneCode = codes.getString(name);
                    // Entries are only added, never cleared: a repeated fetch overwrites equal
                    // names and keeps any others.
                    manager.requestJson.put(name, phoneCode);
                    manager.paramMap.put(name + " (+" + phoneCode + ")", phoneCode);
                }
            } else {
                NeoLog.w("getBindCode", "getBindCode result code:", String.valueOf(code));
            }
        } catch (Exception e) {
            NeoLog.e("getBindCode", "getBindCode Exception:", e);
            LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.getBindCode(), e);
        }
    }
}
