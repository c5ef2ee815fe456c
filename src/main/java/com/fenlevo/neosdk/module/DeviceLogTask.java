/*
 * A Runnable that logs the device id read from the given Application, so the lookup can run off
 * the creating thread.
 */
package com.fenlevo.neosdk.module;

import android.app.Application;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class DeviceLogTask implements Runnable {
    public final Application application;

    public DeviceLogTask(Application application) {
        this.application = application;
    }

    @Override
    public final void run() {
        NeoLog.i("applicitiononCreate", "dev:" + NeoUtils.getDEVICE_ID(application), "");
    }
}
