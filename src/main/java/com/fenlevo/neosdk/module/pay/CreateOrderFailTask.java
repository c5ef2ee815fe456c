/*
 * Runnable that reports an unavailable Google payment environment to PayManager.createOrderFail
 * with code 1900005, adding the given Play services error code and its text from
 * GoogleApiAvailability.getErrorString.
 */
package com.fenlevo.neosdk.module.pay;

import com.google.android.gms.common.GoogleApiAvailability;

public final class CreateOrderFailTask implements Runnable {
    public final PayManager manager;
    public final int errorCode;

    public CreateOrderFailTask(PayManager manager, int errorCode) {
        this.manager = manager;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        this.manager.createOrderFail(1900005, "Google payment environment is not available! code:" + this.errorCode + " ,msg: " + GoogleApiAvailability.getInstance().getErrorString(this.errorCode), "", "");
    }
}
