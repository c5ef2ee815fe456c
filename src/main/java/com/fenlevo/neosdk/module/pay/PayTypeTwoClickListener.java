/*
 * Click handler for the second payment option. It sets payMode to 2, recalculates the price,
 * highlights googlePayLayout and resets the pix and neoPay layouts to the normal background.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

import app.ui.BackgroundHelper;

public final class PayTypeTwoClickListener implements View.OnClickListener {
    public final NeoPayView owner;

    public PayTypeTwoClickListener(final NeoPayView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.payMode = 2;
        owner.updatePrice();
        BackgroundHelper.setBackground(owner.activity, "pay_layout_selected", "drawable", owner.googlePayLayout);
        // The pix and neoPay layouts may be null, so each is reset only when present.
        if (owner.pixLayout != null) {
            BackgroundHelper.setBackground(owner.activity, "pay_layout_normal", "drawable", owner.pixLayout);
        }
        if (owner.neoPayLayout != null) {
            BackgroundHelper.setBackground(owner.activity, "pay_layout_normal", "drawable", owner.neoPayLayout);
        }
    }
}
