/*
 * Click handler for the third payment option. It sets payMode to 3, recalculates the price,
 * highlights neoPayLayout and resets the pix and Google Pay layouts to the normal background.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

import app.ui.BackgroundHelper;

public final class PayTypeThreeClickListener implements View.OnClickListener {
    public final NeoPayView owner;

    public PayTypeThreeClickListener(final NeoPayView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.payMode = 3;
        owner.updatePrice();
        BackgroundHelper.setBackground(owner.activity, "pay_layout_selected", "drawable", owner.neoPayLayout);
        // The other two layouts are reset only when they exist.
        if (owner.pixLayout != null) {
            BackgroundHelper.setBackground(owner.activity, "pay_layout_normal", "drawable", owner.pixLayout);
        }
        if (owner.googlePayLayout != null) {
            BackgroundHelper.setBackground(owner.activity, "pay_layout_normal", "drawable", owner.googlePayLayout);
        }
    }
}
