/*
 * Reports a goods-notify product or order id error to the pay callback as failure 1903010, and
 * skips the call when no callback is registered.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class PayFailNotifier implements Runnable {
  public final GoodsNotifyTask holder;

  public PayFailNotifier(GoodsNotifyTask holder) {
    this.holder = holder;
  }

  @Override
  public final void run() {
    InitCallBack callBack = holder.payManager.payallBack;
    if (callBack != null) {
      callBack.onPayFail(
          "1903010",
          "GoodsNotify productId or orderId error");
    }
  }
}
