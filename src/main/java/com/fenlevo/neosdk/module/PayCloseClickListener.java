/*
 * Handles the close button of the discount pay dialog. It reports a failed order with code 1903001
 * and "user close", then dismisses the manager's neoDiscountPayView.
 */
package com.fenlevo.neosdk.module;

import android.view.View;

import com.fenlevo.neosdk.module.pay.PayManager;

public final class PayCloseClickListener implements View.OnClickListener {
    public final DiscountPayCallback owner;

    public PayCloseClickListener(DiscountPayCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int code = 1903001;
        String message = "user close";
        String empty = "";
        // The failure is reported before the dismiss, with empty strings for the last two
        // arguments.
        PayManager.getInstance().createOrderFail(code, message, empty, empty);
        this.owner.manager.neoDiscountPayView.dismiss();
    }
}
