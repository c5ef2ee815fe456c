/*
 * Handles a pay choice in the discount dialog. It closes the dialog and counts the payment options
 * enabled in SdkInitManager. It then either shows NeoPayView so the user can choose, or requests
 * an order id at once. The owner supplies the manager and the order params.
 */
package com.fenlevo.neosdk.module;

import android.view.View;

import com.fenlevo.neosdk.module.pay.NeoPayView;
import com.fenlevo.neosdk.module.pay.PayManager;

import app.ui.CoinFormatter;
import app.ui.SdkInitManager;

public final class PayOptionClickListener implements View.OnClickListener {
    public final DiscountPayCallback owner;
    public final double amount;

    public PayOptionClickListener(DiscountPayCallback owner, double amount, long extra) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public final void onClick(View view) {
        this.owner.manager.neoDiscountPayView.dismiss();
        // payRegion and payEnabled each count as one option.
        int optionCount = SdkInitManager.getInstance().payRegion ? 1 : 0;
        if (SdkInitManager.getInstance().payEnabled) {
            optionCount++;
        }

        // more than one payment option: let the user choose, otherwise order directly
        if ((SdkInitManager.getInstance().isLocalOnlyMode() ? optionCount + 1 : optionCount) > 1) {
            if (SdkInitManager.getInstance().isLocalOnlyMode()) {
                NeoPayView.getInstance().show(this.owner.manager.act, this.owner.params, CoinFormatter.formatCoins(this.amount), true, NeoManager.callBack);
            } else {
                NeoPayView.getInstance().showDialog(this.owner.manager.act, this.owner.params, NeoManager.callBack);
            }
        } else {
            PayManager.getInstance().getOrderId(this.owner.manager.act, this.owner.params, this.owner.manager.mGameData, false, NeoManager.callBack);
        }

    }
}
