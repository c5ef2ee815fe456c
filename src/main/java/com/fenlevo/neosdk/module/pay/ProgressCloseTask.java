/*
 * Closes the shared progress dialog and clears PayManager.isInpay, ending the manager's in-payment
 * state.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.ProgressUtil;

public final class ProgressCloseTask implements Runnable {
    public final PayManager manager;

    public ProgressCloseTask(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        ProgressUtil.getInstance().closeProgressDialog();
        manager.isInpay = false;
    }
}
