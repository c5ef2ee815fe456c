package com.torbenix.ejoysdk;

import android.app.Application;
import android.content.Context;

/**
 * Carries EjoySDKApplication's start for the Ejoy side: one per process, made with the
 * Application, which then passes on its attachBaseContext and onCreate. onCreate gives EjoySDK the
 * application context; the base context needs nothing here.
 */
public class EjoySDKApplicationHelper {
    private static EjoySDKApplicationHelper sInstance;
    private final Application mApplication;

    private EjoySDKApplicationHelper(Application application) {
        mApplication = application;
    }

    public static synchronized EjoySDKApplicationHelper instance(Application application) {
        if (sInstance == null) {
            sInstance = new EjoySDKApplicationHelper(application);
        }
        return sInstance;
    }

    public void attachBaseContext(Context base) {
    }

    public void onCreate() {
        EjoySDK.getInstance().onApplicationCreate(mApplication);
    }
}
