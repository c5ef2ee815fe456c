/*
 * Reports an unusable Play services environment by calling createOrderFail with code 1900005 and a
 * message holding errorCode and its GoogleApiAvailability description; the last two arguments are
 * empty.
 */
package com.fenlevo.neosdk.module.pay;

import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesErrorTask implements Runnable {
    public final PayManager manager;
    public final int errorCode;

    public PlayServicesErrorTask(PayManager manager, int errorCode) {
        this.manager = manager;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        manager.createOrderFail(1900005, "Google payment environment is not available! code:" + errorCode + " ,msg: " + GoogleApiAvailability.getInstance().getErrorString(errorCode), "", "");
    }
}
