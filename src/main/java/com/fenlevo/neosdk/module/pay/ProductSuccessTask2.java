/*
 * Passes the manager's skuList to the callback's onProductSuccess, but only when the success flag
 * is true and a callback was given; otherwise it does nothing.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class ProductSuccessTask2 implements Runnable {
  public final PayManager manager;
  public final boolean success;
  public final InitCallBack callback;

  public ProductSuccessTask2(PayManager manager, boolean success, InitCallBack callback) {
    this.manager = manager;
    this.success = success;
    this.callback = callback;
  }

  @Override
  public final void run() {
    if (success && callback != null) {
      callback.onProductSuccess(manager.skuList);
    }
  }
}
