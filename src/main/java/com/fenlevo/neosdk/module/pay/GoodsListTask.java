/*
 * Returns the manager's goods list and pre-registration value to the callback, or reports error
 * 1903013 when neither is present.
 */
package com.fenlevo.neosdk.module.pay;

import android.text.TextUtils;

import com.fenlevo.neosdk.callback.GoodsListCallBack;

public final class GoodsListTask implements Runnable {
  public final PayManager manager;
  public final GoodsListCallBack callback;

  public GoodsListTask(PayManager manager, GoodsListCallBack callback) {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // Either a non-empty goods list or a non-empty preRegistration alone is enough, so onSuccess
    // may receive a null goodsList.
    if (manager.goodsList != null && manager.goodsList.size() > 0
        || !TextUtils.isEmpty(manager.preRegistration)) {
      callback.onSuccess(manager.goodsList, manager.preRegistration);
    } else {
      callback.onError(
          1903013,
          "No paid goods or unsuccessful pull, please try again later.");
    }
  }
}
