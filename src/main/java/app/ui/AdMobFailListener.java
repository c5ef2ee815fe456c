package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

/**
 * Logs the failure code when an ad fails to load and clears the manager's flag.
 */
public final class AdMobFailListener implements MarkerInterface3 {
    public final InstanceHolder adManager;

    public final Activity activity;

    public AdMobFailListener(InstanceHolder adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    /**
     * Any error code clears initialized; the code itself is only logged.
     */
    public void onAdFailed(int errorCode) {
        NeoLog.i("AdMobImpl onAdFailedToLoad:" + errorCode);
        adManager.initialized = false;
    }
}
