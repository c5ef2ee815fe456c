/*
 * Handles a tap on the third payment option of NeoPayDialog. It sets payType to 3, recomputes the
 * shown price, and marks neoPayLayout with the selected drawable while the other two option
 * layouts get the normal drawable.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

import app.ui.ResBackgroundUtil;

public final class PayOptionThreeClickListener implements View.OnClickListener {
    public final NeoPayDialog channelView;

    public PayOptionThreeClickListener(NeoPayDialog payChannelDialog) {
        this.channelView = payChannelDialog;
    }

    @Override
    public final void onClick(View v) {
        this.channelView.payType = 3;
        // updatePrice runs after payType changes so that the price is computed for option 3.
        this.channelView.updatePrice();
        ResBackgroundUtil.setBackgroundByName(this.channelView.activity, "pay_layout_selected", "drawable", this.channelView.neoPayLayout);
        // Only the other two layouts are null-checked, so the dialog may lack either of them
        // without breaking this handler.
        if (this.channelView.xcomputeLayout != null) {
            ResBackgroundUtil.setBackgroundByName(this.channelView.activity, "pay_layout_normal", "drawable", this.channelView.xcomputeLayout);
        }
        if (this.channelView.googlePayLayout != null) {
            ResBackgroundUtil.setBackgroundByName(this.channelView.activity, "pay_layout_normal", "drawable", this.channelView.googlePayLayout);
        }
    }
}
