/*
 * Tells the caller's pay callback that a goods notification matched no product or order, sending
 * code 1903010; if PayManager's payallBack is null, nothing happens.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class GoodsNotifyFailTask implements Runnable {
    public final GoodsNotifyTask holder;

    public GoodsNotifyFailTask(GoodsNotifyTask task) {
        holder = task;
    }

    @Override
    public final void run() {
        // 告诉场景方：未找到对应商品
        InitCallBack payallBack = holder.payManager.payallBack;
        if (payallBack != null) {
            payallBack.onPayFail("1903010", "GoodsNotify productId or orderId error");
        }
    }
}
