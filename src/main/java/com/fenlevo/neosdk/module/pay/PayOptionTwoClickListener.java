/*
 * Handles a tap on the second payment option of NeoPayDialog. It sets payType to 2, recomputes the
 * shown price, and marks googlePayLayout with the selected drawable while the other two option
 * layouts get the normal drawable.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

import app.ui.ResBackgroundUtil;

public final class PayOptionTwoClickListener implements View.OnClickListener {
    public final NeoPayDialog channelView;

    public PayOptionTwoClickListener(NeoPayDialog payChannelDialog) {
        this.channelView = payChannelDialog;
    }

    @Override
    public final void onClick(View v) {
        this.channelView.payType = 2;
        // updatePrice runs after payType changes so that the price is computed for option 2.
        this.channelView.updatePrice();
        ResBackgroundUtil.setBackgroundByName(this.channelView.activity, "pay_layout_selected", "drawable", this.channelView.googlePayLayout);
        // Only the other two layouts are null-checked, so the dialog may lack either of them
        // without breaking this handler.
        if (this.channelView.xcomputeLayout != null) {
            ResBackgroundUtil.setBackgroundByName(this.channelView.activity, "pay_layout_normal", "drawable", this.channelView.xcomputeLayout);
        }
        if (this.channelView.neoPayLayout != null) {
            ResBackgroundUtil.setBackgroundByName(this.channelView.activity, "pay_layout_normal", "drawable", this.channelView.neoPayLayout);
        }
    }
}
