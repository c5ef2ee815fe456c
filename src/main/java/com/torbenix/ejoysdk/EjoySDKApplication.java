/*
 * Application entry point that runs the AGPApplication startup work first, then forwards
 * attachBaseContext and onCreate to a helper created in the constructor, each after the superclass
 * call.
 */
package com.torbenix.ejoysdk;

import android.content.Context;

import com.zenmerel.sdk.AGPApplication;

public class EjoySDKApplication extends AGPApplication {
    private EjoySDKApplicationHelper mAppHelper;
    public EjoySDKApplication(){
        super(0);
        mAppHelper = EjoySDKApplicationHelper.instance(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mAppHelper.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppHelper.onCreate();
    }
}
