/*
 * An Application base class that starts the NeoSDK before the framework's own onCreate and then
 * listens for connectivity broadcasts with a NetWorkStateReceiver.
 */
package com.fenlevo.neosdk.module;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.http.NetWorkStateReceiver;

public class NeoApplication extends Application {
    private NetWorkStateReceiver netStateReceiver;   //监听网络变化广播
    @Override
    public void onCreate() {
        //NeoSDK 在 super.onCreate() 之前初始化
        NeoSDK.getInstance().applicationCreate(this);
        super.onCreate();
        /*开启监听网络变化的广播接收器*/
        registerWifiReceiver();
    }

    /**
     *   注册监听网络变化广播
     */
    public void registerWifiReceiver(){
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // A new receiver replaces the field each time, so calling this twice registers two
        // receivers and only the latest can be unregistered.
        netStateReceiver = new NetWorkStateReceiver();
        registerReceiver(netStateReceiver,intentFilter);
    }

    /**
     *   反注册监听网络变化广播
     */
    public void unregisterWifiReceiver() {
        try {
            if (netStateReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException when the receiver is no
                // longer registered. The field is not cleared here, so a second call throws, and
                // the exception is caught and printed.
                unregisterReceiver(netStateReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
