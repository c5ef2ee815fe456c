/*
 * Application that initializes NeoSDK with itself before the parent EjoySDKApplication runs its
 * own onCreate.
 */
package com.ixsazo.sg;

import com.torbenix.ejoysdk.EjoySDKApplication;
import com.fenlevo.neosdk.NeoSDK;

public class MainApplication extends EjoySDKApplication {
    @Override
    public void onCreate() {
        NeoSDK.getInstance().applicationCreate(this);
        super.onCreate();
    }
}
