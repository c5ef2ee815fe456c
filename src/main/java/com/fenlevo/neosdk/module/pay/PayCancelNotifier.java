/*
 * Posted to the UI thread by PurchasesUpdateListener when billing reports a user cancel; it
 * reports failure code 1903001 through the pay manager's payallBack, and does nothing when no
 * callback is set.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class PayCancelNotifier implements Runnable {
    public final PurchasesUpdateListener listener;

    public PayCancelNotifier(PurchasesUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        InitCallBack payallBack = this.listener.payManager.payallBack;
        if (payallBack != null) {
            payallBack.onPayFail("1903001", "cancel GoodsNotify productId or orderId error");
        }
    }
}
