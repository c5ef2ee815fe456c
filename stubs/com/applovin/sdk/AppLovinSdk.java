// Stand-in for the AppLovin SDK's AppLovinSdk (the SDK reaches it only by reflection, from
// app.ui.MaxRewardedAdLoader). Initialising succeeds at once; the listener hears it on the main
// thread.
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
}
