/*
 * Reports a product-list failure to the static PayMPay callback when one is set. It always saves a
 * log entry of type 15 with status "2" and an error message built from the code and message.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.log.Collections;

public final class ProductFailNotifier implements Runnable {
  public final PayMPay payMPay;
  public final int code;
  public final String message;

  public ProductFailNotifier(PayMPay payMPay, int code, String message) {
    this.payMPay = payMPay;
    this.code = code;
    this.message = message;
  }

  @Override
  public final void run() {
    InitCallBack callBack = PayMPay.initCallBack;
    if (callBack != null) {
      callBack.onProductFail("" + code, message);
    }
    Collections.getInstance().saveLog(
        payMPay.activity,
        15,
        "2", NeoUtils.getPostData("", ""),
        NeoUtils.getErrorMsg(code, message), "");
  }
}
