/*
 * Posted to the UI thread after an order is created; passes the new order id and the creating
 * task's retry flag to PayManager.onPay.
 */
package com.fenlevo.neosdk.module.pay;

public final class CreateOrderSuccessTask
  implements Runnable
{
  public final CreateOrderHttpTask owner;
  public final String orderId;

  public CreateOrderSuccessTask(CreateOrderHttpTask owner, String orderId)
  {
    this.owner = owner;
    this.orderId = orderId;
  }

  public final void run()
  {
    this.owner.manager.onPay(this.orderId, this.owner.retryEnabled);
  }
}
