/*
 * Logs the device id from NeoUtils, prefixed with "dev:", at info level under the tag
 * "applicitiononCreate", using the application as context.
 */
package com.fenlevo.neosdk.module;

import android.app.Application;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class DeviceLogRunnable implements Runnable {
    public final Application application;

    public DeviceLogRunnable(Application application) {
        this.application = application;
    }

    @Override
    public final void run() {
        String dev = "dev:" + NeoUtils.getDEVICE_ID(application);
        NeoLog.i("applicitiononCreate", dev, "");
    }
}
