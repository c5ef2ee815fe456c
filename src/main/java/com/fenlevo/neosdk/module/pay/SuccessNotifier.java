/*
 * Passes the SKU list held by a SkuDetailsResponseListener to its manager's pay callback.
 * payallBack is dereferenced directly, so it must be set first.
 */
package com.fenlevo.neosdk.module.pay;

public final class SuccessNotifier implements Runnable {
    public SuccessNotifier(SkuDetailsResponseListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.manager.payallBack.onProductSuccess(task.skuList);
    }

    public final SkuDetailsResponseListener task;
}
