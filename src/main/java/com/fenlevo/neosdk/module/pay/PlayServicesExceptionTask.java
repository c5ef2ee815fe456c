/*
 * Makes the same failure report as for a Play services error code, but the message carries the
 * thrown error's localized message instead of a status code.
 */
package com.fenlevo.neosdk.module.pay;

public final class PlayServicesExceptionTask implements Runnable {
    public final PayManager manager;
    public final Throwable error;

    public PlayServicesExceptionTask(PayManager manager, Throwable error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public final void run() {
        manager.createOrderFail(1900005, "Google payment environment is not available! Exception:" + error.getLocalizedMessage(), "", "");
    }
}
