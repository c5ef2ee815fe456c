/*
 * Gives an InfoCallBack the current time in seconds as a string. A server time is fetched once
 * into NeoUtils.timestamp, and NeoUtils.startTime is set to that time minus seconds since boot;
 * later runs without forceRefresh return startTime plus seconds since boot with no request.
 */
package com.fenlevo.neosdk.base;

import android.os.SystemClock;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InfoCallBack;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.util.HashMap;
import java.util.Map;

import app.ui.HttpHelper;
import app.ui.LogUploader;

public final class TimestampTask implements Runnable {

    public final boolean forceRefresh;
    public final InfoCallBack callback;

    public TimestampTask(boolean forceRefresh, InfoCallBack callback) {
        this.forceRefresh = forceRefresh;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            // elapsedRealtime counts from boot including deep sleep, so the derived time keeps
            // advancing while the device sleeps.
            long elapsedRealtime = SystemClock.elapsedRealtime() / 1000L;
            if (!forceRefresh && NeoUtils.timestamp != 0) {
                // E.g. startTime 4700 and 400 s since boot give "5100".
                NeoUtils.timeCallBack(callback, "" + (NeoUtils.startTime + elapsedRealtime));
                return;
            }
            NeoLog.i("getTimestamp", "getTimestamp old timestamp:" + NeoUtils.startTime, "");
            Map<String, String> params = new HashMap<>();
            params.put("timestamp", "1");
            String s = HttpHelper.postForm(NeoUrl.getTimeUrl(), params);
            NeoLog.i("getTimestamp", "getTimestamp timestampStr:" + s, "");
            // A reply that is not a number makes Long.valueOf throw, which leads to the fallback
            // below.
            NeoUtils.timestamp = Long.valueOf(s);
            // E.g. server time 5000 at 300 s since boot gives startTime 4700.
            NeoUtils.startTime = NeoUtils.timestamp - elapsedRealtime;
            NeoUtils.timeCallBack(callback, "" + NeoUtils.timestamp);
            NeoLog.i("getTimestamp", "getTimestamp timestamp:" + NeoUtils.timestamp + " , startTime:" + NeoUtils.startTime, "");
        } catch (Exception e) {
            NeoLog.e("getTimestamp", "not Exception getTimestamp:", e);
            // On failure, the device clock in seconds is used if no server time is known yet.
            // Otherwise the last known server time is advanced by the elapsed time since boot.
            if (NeoUtils.timestamp == 0) {
                long currentTimeMillis = System.currentTimeMillis() / 1000L;
                NeoUtils.timeCallBack(callback, "" + currentTimeMillis);
            } else {
                NeoUtils.timeCallBack(callback, "" + (NeoUtils.startTime + SystemClock.elapsedRealtime() / 1000L));
            }
            //http log
            LogUploader.reportException(UploadLogConstant.SERVER, NeoUrl.getTimeUrl(), e);
        }
    }
}
