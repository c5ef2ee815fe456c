/*
 * The click handler for cancelling the discount payment. It reports the order as failed with code
 * 1903001 and "user close", then closes the discount dialog.
 */
package com.fenlevo.neosdk.module;

import android.view.View;

import com.fenlevo.neosdk.module.pay.PayManager;

public final class PayCancelClickListener implements View.OnClickListener {
    public final NeoCoinPayCallback2 holder;

    public PayCancelClickListener(NeoCoinPayCallback2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        PayManager.getInstance().createOrderFail(1903001, "user close", "", "");
        holder.manager.neoDiscountPayView.dismiss();
    }
}
