/*
 * Acts on a result pair from a client pay order lookup. Code 0 forwards the result's extra value
 * to PayManager's consume callback when value is "1", and otherwise logs that the order has been
 * consumed. Code 2 removes the order by key from the store. Any other code does nothing.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.pay.PayManager;

public final class PayConsumeRunnable implements Runnable {

    public final ClientPayOrderStore orderStore;

    public final ResultPair result;

    public PayConsumeRunnable(ClientPayOrderStore iClientPayOrder, ResultPair resultPair) {
        this.orderStore = iClientPayOrder;
        this.result = resultPair;
    }

    public final void run() {
        if (this.result.code == 0) {
            String str = this.result.result.extra;
            if ("1".equals(this.result.result.value)) {
                PayManager.getInstance().getConsumeCallBack().onClientConsume(str);
            } else {
                NeoLog.e("iaa order has consumes");
            }
        } else if (this.result.code == 2) {
            // The order is removed using the SDK's application context from NeoManager, not an
            // activity.
            this.orderStore.removeOrder(NeoManager.getInstance().getContext(), this.result.result.key);
        }
    }
}
