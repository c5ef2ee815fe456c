/*
 * Reports a payment failure with a fixed code and message to the pay manager's callback, reached
 * through the PurchasesUpdateListener, when run; it does nothing when no callback is registered.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class CancelNotifier implements Runnable {
    public CancelNotifier(PurchasesUpdateListener handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        InitCallBack payallBack = handler.payManager.payallBack;
        if (payallBack != null) {
            payallBack.onPayFail("1903001", "cancel GoodsNotify productId or orderId error");
        }
    }

    public final PurchasesUpdateListener handler;
}
