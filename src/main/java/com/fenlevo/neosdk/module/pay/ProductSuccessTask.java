package com.fenlevo.neosdk.module.pay;

public final class ProductSuccessTask
  implements Runnable
{
  public final ProductQueryHandler owner;

  public ProductSuccessTask(ProductQueryHandler owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    this.owner.payManager.payallBack.onProductSuccess(this.owner.skuList);
  }
}
