/*
 * Closes the shared progress dialog and then sets PayManager's isInpay flag to false, resetting
 * the in-pay state held on that manager.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.ProgressUtil;

public final class PayCloseTask implements Runnable {
    public final PayManager payManager;

    public PayCloseTask(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public final void run() {
        ProgressUtil.getInstance().closeProgressDialog();
        payManager.isInpay = false;
    }
}
