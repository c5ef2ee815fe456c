// Stand-in for the AppLovin SDK's AppLovinSdk (app.ui.MaxRewardedAdLoader reaches it by
// reflection, com.fenlevo.neosdk.iaa.NeoAdManager directly). Initialising succeeds at once; the listener hears it on the main
// thread. There is no mediation debugger screen here: showing it opens nothing.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private String mediationProvider;

    private AppLovinSdk() {
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public synchronized void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdkConfiguration configuration =
                new AppLovinSdkConfiguration(context.getPackageName(), mediationProvider);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
    }

    public void showMediationDebugger() {
    }
}
