/*
 * Turns a Throwable into an order failure with code 1900005 through PayManager.createOrderFail,
 * appending the throwable's localized message to the failure text.
 */
package com.fenlevo.neosdk.module.pay;

public final class GooglePayEnvErrorTask implements Runnable {
    public final PayManager payManager;
    public final Throwable error;

    public GooglePayEnvErrorTask(PayManager payManager, Throwable error) {
        this.payManager = payManager;
        this.error = error;
    }

    @Override
    public final void run() {
        payManager.createOrderFail(1900005, "Google payment environment is not available! Exception:" + error.getLocalizedMessage(), "", "");
    }
}
