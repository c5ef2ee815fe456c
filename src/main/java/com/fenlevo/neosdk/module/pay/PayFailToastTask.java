/*
 * Sends a payment failure to the pay callback with the numeric code turned into a string. It
 * always shows a toast with the same message and code, even when no callback is set.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.InitCallBack;

public final class PayFailToastTask implements Runnable {
  public final PayManager manager;
  public final int code;
  public final String message;

  public PayFailToastTask(PayManager manager, int code, String message) {
    this.manager = manager;
    this.code = code;
    this.message = message;
  }

  @Override
  public final void run() {
    InitCallBack callBack = manager.payallBack;
    if (callBack != null) {
      callBack.onPayFail("" + code, message);
    }
    NeoUtils.showToast(manager.act, message, code);
  }
}
