/*
 * Runnable that calls NeoUtils.getDEVICE_ID for the stored activity and uses no result from it.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUtils;

public final class DeviceIdTask implements Runnable {
    public final Activity activity;

    public DeviceIdTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NeoUtils.getDEVICE_ID(activity);
    }
}
