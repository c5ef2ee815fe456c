/*
 * Handles a ping result for a PingTimerTask: copies that task's DNS address and ping IP, plus the
 * delay, into LogUploader's static fields, then logs a dc_delay event when NeoData holds a
 * non-empty dc_delay value.
 */
package com.fenlevo.neosdk.base;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.PingCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import app.ui.LogUploader;

import org.json.JSONException;

/**
 *
 * Ping module call
 */
public final class PingResultCallBack implements PingCallBack {
    public final PingTimerTask pingTask;

    public PingResultCallBack(PingTimerTask pingTaskTemp) {
        pingTask = pingTaskTemp;
    }

    @Override
    public final void onDelay(int delay, int duration) {
        LogUploader.dnsAddress = pingTask.dnsAddress;
        LogUploader.pingIp = pingTask.pingIp;
        LogUploader.pingDelay = "" + delay;
        NeoLog.i("toPing pingIp , delay:" + delay + " ms ,duration: " + duration + " ms");
        try {
            // getString throws JSONException when the key is absent, so a missing key is logged
            // below and no event is sent.
            String dcDelay = NeoData.getInstance().getNeoData().getString("dc_delay");
            if (!TextUtils.isEmpty(dcDelay)) {
                // Values are delay then duration as strings, e.g. delay 35 and duration 120 give
                // {"35", "120"}.
                NeoUtils.baLogEvent(NeoManager.getInstance().getContext(), "dc_delay", "dc_delay", 0, new String[]{delay + "", duration + ""});
            } else {
                NeoLog.i("toPing", "no dc_delay data, not to baLogEvent!!!", "");
            }
        } catch (JSONException e) {
            NeoLog.e("toPing", "ping JSONException:", e);
        }
    }
}
