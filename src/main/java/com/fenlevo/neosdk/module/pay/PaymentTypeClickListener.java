/*
 * Selects payment type 1 in the pay dialog. It updates the price, gives xcomputeLayout the
 * selected background, and resets the other two option layouts to the normal background.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

import app.ui.ResBackgroundUtil;

public final class PaymentTypeClickListener implements View.OnClickListener {
    public final NeoPayDialog panel;

    public PaymentTypeClickListener(NeoPayDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.payType = 1;
        panel.updatePrice();

        ResBackgroundUtil.setBackgroundByName(panel.activity, "pay_layout_selected", "drawable", panel.xcomputeLayout);
        // googlePayLayout and neoPayLayout may be null, so each is reset only when present;
        // xcomputeLayout is passed without a check.
        if (panel.googlePayLayout != null) {
            ResBackgroundUtil.setBackgroundByName(panel.activity, "pay_layout_normal", "drawable", panel.googlePayLayout);
        }
        if (panel.neoPayLayout != null) {
            ResBackgroundUtil.setBackgroundByName(panel.activity, "pay_layout_normal", "drawable", panel.neoPayLayout);
        }
    }
}
