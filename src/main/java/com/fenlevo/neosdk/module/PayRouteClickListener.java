/*
 * Routes a payment after the discount dialog is dismissed. It counts how many of three payment
 * options are enabled. With more than one, the user gets a choice dialog. With one or none, an
 * order is requested directly through PayManager.
 */
package com.fenlevo.neosdk.module;

import android.view.View;

import com.fenlevo.neosdk.module.pay.NeoPayDialog;
import com.fenlevo.neosdk.module.pay.PayManager;

import app.ui.SdkInitializer;
import app.ui.ResponseFormatter;

public final class PayRouteClickListener implements View.OnClickListener {
    public final NeoCoinPayCallback2 holder;
    public final double amount;

    public PayRouteClickListener(NeoCoinPayCallback2 holder, double amount, long requiredBalance) {
        this.holder = holder;
        this.amount = amount;
    }

    @Override
    public final void onClick(View v) {
        holder.manager.neoDiscountPayView.dismiss();
        int enabledCount = 0;
        if (SdkInitializer.getInstance().paymentwallOpen) {
            enabledCount++;
        }
        if (SdkInitializer.getInstance().defaultPayEnabled) {
            enabledCount++;
        }
        if (SdkInitializer.getInstance().isSdkEnabled()) {
            enabledCount++;
        }
        // For example, if paymentwallOpen and defaultPayEnabled are true and the SDK is off, the
        // count is 2, so showDialog runs. With only the SDK enabled, the count is 1, and
        // getOrderId runs.
        if (enabledCount > 1) {
            if (SdkInitializer.getInstance().isSdkEnabled()) {
                // When the SDK option is one of several, the variant that shows the amount is
                // used, formatted by ResponseFormatter.formatAmount.
                NeoPayDialog.getInstance().show(holder.manager.act, holder.params, ResponseFormatter.formatAmount(amount), true, NeoManager.callBack);
            } else {
                NeoPayDialog.getInstance().showDialog(holder.manager.act, holder.params, NeoManager.callBack);
            }
        } else {
            PayManager.getInstance().getOrderId(holder.manager.act, holder.params, holder.manager.mGameData, false, NeoManager.callBack);
        }
    }
}
