/*
 * Reports a goods-notify exception to the pay callback as failure 1903010 with the exception's
 * localized message, and does nothing when no callback is set.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class PayExceptionNotifier implements Runnable {
  public final GoodsNotifyTask holder;
  public final Exception exception;

  public PayExceptionNotifier(GoodsNotifyTask holder, Exception exception) {
    this.holder = holder;
    this.exception = exception;
  }

  @Override
  public final void run() {
    InitCallBack callBack = holder.payManager.payallBack;
    if (callBack != null) {
      callBack.onPayFail(
          "1903010",
          exception.getLocalizedMessage());
    }
  }
}
