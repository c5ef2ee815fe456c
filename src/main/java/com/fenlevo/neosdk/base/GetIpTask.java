/*
 * Hands the client IP data string to an InfoCallBack. It reuses NeoUtils' cached value while it is
 * under five minutes old, and otherwise fetches a new value from the IP endpoint.
 */
package com.fenlevo.neosdk.base;

import android.os.SystemClock;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InfoCallBack;

import java.util.HashMap;

import app.ui.HttpHelper;

import org.json.JSONObject;

public final class GetIpTask implements Runnable {
    public final InfoCallBack callBack;

    public GetIpTask(InfoCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void run() {
        long currentTime = SystemClock.elapsedRealtime();
        // 300000 ms is five minutes on elapsedRealtime, which counts since boot, so changes to the
        // wall clock do not affect expiry.
        boolean expired = (currentTime - NeoUtils.ipTime) > 300000L;

        String cachedIp = NeoUtils.ipData;
        // A null cache always triggers a fetch, even when the age check passes.
        if (cachedIp != null && !expired) {
            NeoUtils.ipCallBack(callBack, cachedIp);
            return;
        }

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("client_ip", "1");

            String response = HttpHelper.postForm(NeoUrl.getIPUrl(), params);
            // The time is stamped before parsing, so a response that fails to parse still restarts
            // the five-minute window while ipData keeps its previous value.
            NeoUtils.ipTime = SystemClock.elapsedRealtime();

            JSONObject json = new JSONObject(response);
            NeoUtils.ipData = json.getString("data");
        } catch (Exception e) {
            NeoLog.e("getClientIp", "getClientIp ex:", e);
        }

        // This runs even after an exception, passing the previous cached value, or null if there
        // never was one.
        NeoUtils.ipCallBack(callBack, NeoUtils.ipData);
    }
}
