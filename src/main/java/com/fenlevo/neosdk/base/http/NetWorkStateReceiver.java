/*
 * Resolves each connectivity broadcast to the currently active network and writes it into NeoData
 * as both a numeric type and a text label. Only the latest broadcast counts; nothing earlier is
 * kept apart from a label left over after a disconnect.
 */
package com.fenlevo.neosdk.base.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;

/**
 * Receives the connectivity-change broadcast and keeps NeoData's network type in step: 0 none,
 * 1 mobile, 2 wifi, 3 VPN, 4 other (the same values as NetworkStateCallback).
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            NeoLog.i("NetWorkStateReceiver", "Network disconnected", "");
            // Only the type is reset here; the label keeps whatever the last connected network
            // set.
            NeoData.getInstance().setNetworkType(0);
            return;
        }
        // The checks run in order, and any type other than WiFi, mobile or VPN, such as ethernet,
        // falls through to 4.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            NeoData.getInstance().setNetworkType(2);
            NeoData.getInstance().setNetworkData("wifi");
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            NeoData.getInstance().setNetworkType(1);
            NeoData.getInstance().setNetworkData("mobile");
        } else if (info.getType() == ConnectivityManager.TYPE_VPN) {
            NeoData.getInstance().setNetworkType(3);
            NeoData.getInstance().setNetworkData("VPN");
        } else {
            NeoData.getInstance().setNetworkType(4);
            NeoData.getInstance().setNetworkData("other");
        }
        NeoLog.i("NetWorkStateReceiver", "Network connected:", NeoData.getInstance().getNetworkData());
    }
}
