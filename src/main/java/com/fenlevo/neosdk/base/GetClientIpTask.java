/*
 * Posts a client_ip request to the IP endpoint and stores the returned client IP and its numeric
 * type in NeoUtils' static fields. On both success and failure it refreshes NeoData's DNS data
 * whenever routerMap is still empty. A failure is also logged and reported under the SERVER
 * category, with the IP URL.
 */
package com.fenlevo.neosdk.base;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.util.HashMap;

import app.ui.HttpHelper;
import app.ui.LogUploader;

import org.json.JSONObject;

/**
 * IP 获取任务
 */
public final class GetClientIpTask implements Runnable {
    @Override
    public final void run() {
        try {
            HashMap<String, String> payload = new HashMap<>();
            payload.put("client_ip", "1");

            Object userAgent = HttpHelper.userAgent;
            String response = HttpHelper.postForm(NeoUrl.getIPUrl(), payload);
            NeoLog.i("getClientIp  Str:" + response);

            JSONObject json = new JSONObject(response);
            String data = json.getString("data");
            // The "data" field holds nested JSON as a string, so it is read with getString and
            // parsed a second time rather than read as an object.
            JSONObject dataJson = new JSONObject(data);
            NeoUtils.ip = dataJson.getString("client_ip");
            NeoUtils.IPtype = dataJson.getInt("type");

            if (NeoData.getInstance().routerMap.isEmpty()) {
                NeoData.getInstance().refreshDns();
            }
        } catch (Exception e) {
            NeoLog.e("getIP", "getClientIp Exception:", e);
            e.printStackTrace();

            // The refresh repeats here so an empty routing table is still filled when the IP
            // lookup throws, since the success path never reaches its own check.
            if (NeoData.getInstance().routerMap.isEmpty()) {
                NeoData.getInstance().refreshDns();
            }

            LogUploader.reportException(UploadLogConstant.SERVER, NeoUrl.getIPUrl(), e);
        }
    }
}
