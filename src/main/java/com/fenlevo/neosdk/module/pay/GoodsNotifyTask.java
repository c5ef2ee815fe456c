/*
 * Checks one order before goods are delivered. It reads the product id from the pay manager's
 * goodsParams and passes the matching goodsMap entry to toNotify only when the order id is
 * non-empty and that entry exists. Any exception on the way is posted to the UI thread as a
 * failure, saved through the log collector with error code 1903010, and logged.
 */
package com.fenlevo.neosdk.module.pay;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.log.Collections;

public final class GoodsNotifyTask implements Runnable {
    public final PayManager payManager;
    public final String orderId;

    public GoodsNotifyTask(PayManager payManager, String orderId) {
        this.payManager = payManager;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        try {
            // goodsParams is read when the task runs, so it must already hold the current order's
            // productId; a missing key gives null here and the check below decides the outcome.
            String productId = this.payManager.goodsParams.get("productId");
            NeoLog.i("toGoodsNotify", "GoodsNotify:" + (!TextUtils.isEmpty(this.orderId)) + (this.payManager.goodsMap.get(productId) != null), "");
            // An empty order id or a goodsMap without this product id fails the payment on the
            // UI thread and cancels the order.
            if (TextUtils.isEmpty(this.orderId) || this.payManager.goodsMap.get(productId) == null) {
                this.payManager.act.runOnUiThread(new PayFailNotifier(this));
                this.payManager.cancleOrder();
                // Returning here keeps toNotify from running for an order that was just cancelled.
                return;
            }
            this.payManager.toNotify(this.payManager.goodsMap.get(productId));
        } catch (Exception e) {
            // The failure notice is posted to the UI thread first; saving and logging the error
            // then continue on this thread.
            this.payManager.act.runOnUiThread(new PayExceptionNotifier(this, e));
            Collections.getInstance().saveLog(this.payManager.act, 5, "2", NeoUtils.getPostData("", ""), NeoUtils.getErrorMsg(1903010, "GoodsNotify Error:" + e.getLocalizedMessage()), "");
            NeoLog.e("toGoodsNotify", "Exception:", e);
        }
    }
}
