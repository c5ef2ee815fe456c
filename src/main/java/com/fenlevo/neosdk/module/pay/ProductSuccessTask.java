/*
 * Passes the listener's skuList to PayManager's payallBack.onProductSuccess on whichever thread
 * runs it.
 */
package com.fenlevo.neosdk.module.pay;

public final class ProductSuccessTask
  implements Runnable
{
  public final SkuDetailsResponseListener owner;

  public ProductSuccessTask(SkuDetailsResponseListener owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    this.owner.payManager.payallBack.onProductSuccess(this.owner.skuList);
  }
}
