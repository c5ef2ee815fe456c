/*
 * Delivers the PayManager's goods list and preRegistration value to a GoodsListCallBack when run,
 * or an error when both are absent.
 */
package com.fenlevo.neosdk.module.pay;

import android.text.TextUtils;

import com.fenlevo.neosdk.callback.GoodsListCallBack;

public final class GoodsListNotifier implements Runnable {
    public GoodsListNotifier(PayManager manager, GoodsListCallBack callBack) {
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public final void run() {
        // The error path needs both conditions: a null or empty list together with an empty
        // preRegistration. An empty list with a non-empty preRegistration still reaches onSuccess,
        // and that list may be null.
        if (manager.goodsList == null || manager.goodsList.size() <= 0) {
            if (TextUtils.isEmpty(manager.preRegistration)) {
                callBack.onError(1903013, "No paid goods or unsuccessful pull, please try again later.");
                return;
            }
        }
        callBack.onSuccess(manager.goodsList, manager.preRegistration);
    }

    public final PayManager manager;
    public final GoodsListCallBack callBack;
}
