/*
 * Tracks connectivity through Android's NetworkCallback and records it in NeoData. When a network
 * becomes available it triggers a log report. When a network is lost it sets the type to 0.
 * Validated capability changes set a numeric type and a label: wifi 2, mobile 1, VPN 3, other 4.
 */
package app.ui;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.module.NeoManager;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // 网络已连接
        NeoLog.i("NetworkCallbackImpl", "onAvailable:Network connected", "");
        // Only a report is sent here; the type and label are set later, in onCapabilitiesChanged.
        Collections.getInstance().logReport(NeoManager.getInstance().getContext(), 0);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // 网络已断开
        NeoLog.i("NetworkCallbackImpl", "onLost:Network disconnected", "");
        // Only the numeric type is reset; the stored label keeps its last value.
        NeoData.getInstance().setNetworkType(0);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        super.onCapabilitiesChanged(network, capabilities);
        // Capability updates that are not validated leave the stored type and label unchanged.
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            // 收到网络质量信息
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                //wifi
                NeoLog.logOne("networkType", "wifi");
                NeoData.getInstance().setNetworkType(2);
                NeoData.getInstance().setNetworkData("wifi");
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                //移动网络
                NeoLog.logOne("networkType", "mobile");
                NeoData.getInstance().setNetworkType(1);
                NeoData.getInstance().setNetworkData("mobile");
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                //VPN
                NeoLog.logOne("networkType", "VPN");
                NeoData.getInstance().setNetworkType(3);
                NeoData.getInstance().setNetworkData("VPN");
            } else {
                //其他
                NeoLog.logOne("networkType", "other");
                NeoData.getInstance().setNetworkType(4);
                NeoData.getInstance().setNetworkData("other");
            }
        }
    }
}
