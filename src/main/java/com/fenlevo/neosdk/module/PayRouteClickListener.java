package com.fenlevo.neosdk.module;

import android.view.View;

import com.fenlevo.neosdk.module.pay.PayChannelDialog;
import com.fenlevo.neosdk.module.pay.PayManager;

import app.ui.AppConfig;
import app.ui.ResponseFormatter;

/**
 * Picks a payment route after closing the discount dialog.
 */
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
        // Counts how many of the three payment channels are enabled.
        int enabledCount = 0;
        if (AppConfig.getInstance().payMentWallOpen) {
            enabledCount++;
        }
        if (AppConfig.getInstance().defaultPayOpen) {
            enabledCount++;
        }
        if (AppConfig.getInstance().isSdkOpen()) {
            enabledCount++;
        }
        // More than one channel shows a picker. Example: wall and default enabled, SDK off gives
        // 2, which leads to showDialog.
        if (enabledCount > 1) {
            if (AppConfig.getInstance().isSdkOpen()) {
                PayChannelDialog.getInstance().show(holder.manager.act, holder.params, ResponseFormatter.formatAmount(amount), true, NeoManager.callBack);
            } else {
                PayChannelDialog.getInstance().showDialog(holder.manager.act, holder.params, NeoManager.callBack);
            }
        } else {
            // One or zero enabled channels skips the picker and creates the order directly.
            PayManager.getInstance().getOrderId(holder.manager.act, holder.params, holder.manager.mGameData, false, NeoManager.callBack);
        }
    }
}
