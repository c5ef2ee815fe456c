/*
 * Asks the PayMPay singleton to load the product list for the activity and callback held by the
 * listener's PayManager.
 */
package com.fenlevo.neosdk.module.pay;

import android.app.Activity;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class GetProductListTask
  implements Runnable
{
  public final SkuDetailsResponseListener task;

  public GetProductListTask(SkuDetailsResponseListener handler)
  {
    this.task = handler;
  }

  public final void run()
  {
    PayMPay payMPay = PayMPay.getInstance();
    Activity activity = this.task.payManager.act;
    InitCallBack callBack = this.task.payManager.payallBack;
    // retryOnFail becomes PayMPay's shouldNotify, which decides whether the callback is stored and
    // successes are reported.
    boolean retry = this.task.retryOnFail;
    payMPay.getProductList(activity, callBack, retry);
  }
}
