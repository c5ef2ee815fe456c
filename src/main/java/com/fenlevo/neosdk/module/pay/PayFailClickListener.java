/*
 * Handles the fail button of the payment-wall dialog. It logs the click, reports failure with the
 * button's text, dismisses and forgets the dialog, clears the PayManager in-pay flag, and then
 * opens support when NeoManager has it.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.NeoManager;

public final class PayFailClickListener implements View.OnClickListener {
    public final String failMessage;

    public PayFailClickListener(PayWallDialogTask task, String failMessage) {
        this.dialog = task;
        this.failMessage = failMessage;
    }

    @Override
    public final void onClick(View view) {
        NeoUtils.logOnClick("neosdk_pay_fail", 4);
        PayMPay.initCallBack.onPayFail("1903001", failMessage);
        // The dialog is dismissed before neoPayCall is cleared. PayWallDialogTask builds a new
        // dialog only while neoPayCall is null, so clearing it lets a later run show one again.
        dialog.pay.neoPayCall.dismiss();
        PayMPay pay = dialog.pay;
        pay.neoPayCall = null;
        PayManager.getInstance().isInpay = false;
        if (NeoManager.getInstance().hasSupport()) {
            NeoManager.getInstance().openSupport();
        }
    }

    public final PayWallDialogTask dialog;
}
