/*
 * Keeps a process-wide Activity and InitCallBack in a lazily created singleton whose public fields
 * callers set and read directly.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class SdkStateHolder {
    public static SdkStateHolder instance;

    /**
     * Creation happens under the class lock, so concurrent first calls still get a single
     * instance.
     */
    public static synchronized SdkStateHolder getInstance() {
        SdkStateHolder sdkStateHolder;
        synchronized (SdkStateHolder.class) {
            if (instance == null) {
                instance = new SdkStateHolder();
            }
            sdkStateHolder = instance;
        }
        return sdkStateHolder;
    }

    public Activity activity;
    public InitCallBack initCallBack;
}
