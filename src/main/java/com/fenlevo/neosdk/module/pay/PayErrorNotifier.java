/*
 * Forwards an exception's localized message as a payment failure. The failure goes to the callback
 * of the GoodsNotifyTask's manager, and nothing is sent when that callback is not registered.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class PayErrorNotifier implements Runnable {
    public PayErrorNotifier(GoodsNotifyTask holder, Exception e) {
        this.holder = holder;
        this.exception = e;
    }

    @Override
    public final void run() {
        InitCallBack payallBack = holder.manager.payallBack;
        if (payallBack != null) {
            payallBack.onPayFail("1903010", exception.getLocalizedMessage());
        }
    }

    public final GoodsNotifyTask holder;
    public final Exception exception;
}
