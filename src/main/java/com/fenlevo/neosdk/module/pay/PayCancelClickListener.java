/*
 * Handles cancelling from the pay wall dialog. It reports code "1903001" for the order to the
 * static PayMPay callback, closes and clears the dialog, and releases the in-pay flag. It also
 * stores the order message with "1" and opens support when that is available.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.NeoManager;

import app.ui.ClientPayOrderStore;

public final class PayCancelClickListener implements View.OnClickListener {
    public final PayWallDialogShower parent;
    public final String orderId;

    public PayCancelClickListener(final PayWallDialogShower parent, final String orderId) {
        this.parent = parent;
        this.orderId = orderId;
    }

    @Override
    public final void onClick(View view) {
        NeoUtils.logOnClick("neosdk_pay_fail", 4);

        PayMPay.initCallBack.onPayFail("1903001", orderId);

        // Dismiss must run before the field is nulled, or the dialog reference would be lost while
        // it is still showing.
        parent.payInstance.neoPayCall.dismiss();
        parent.payInstance.neoPayCall = null;
        PayManager.getInstance().isInpay = false;

        ClientPayOrderStore.getInstance().saveOrder(parent.activity, parent.message, "1");

        if (NeoManager.getInstance().hasSupport()) {
            NeoManager.getInstance().openSupport();
        }
    }
}
