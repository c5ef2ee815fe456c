/*
 * Selects payment mode 1 on click: it stores the mode, refreshes the shown price, gives pixLayout
 * the selected background and resets the other layouts to normal.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

import app.ui.BackgroundHelper;

public final class PayTypeSelectListener implements View.OnClickListener {
    public PayTypeSelectListener(NeoPayView holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.payMode = 1;
        holder.updatePrice();

        BackgroundHelper.setBackground(holder.activity, "pay_layout_selected", "drawable", holder.pixLayout);
        // Only the Google and Neo layouts are null-checked. pixLayout is used directly, so it must
        // exist before this listener fires.
        if (holder.googlePayLayout != null) {
            BackgroundHelper.setBackground(holder.activity, "pay_layout_normal", "drawable", holder.googlePayLayout);
        }
        if (holder.neoPayLayout != null) {
            BackgroundHelper.setBackground(holder.activity, "pay_layout_normal", "drawable", holder.neoPayLayout);
        }
    }

    public final NeoPayView holder;
}
