/*
 * The click handler that confirms a coin payment from the discount dialog. It pays with the stored
 * order params through the manager and then closes that dialog.
 */
package com.fenlevo.neosdk.module;

import android.view.View;

public final class NeoBpayClickListener implements View.OnClickListener {
    public final NeoCoinPayCallback2 holder;

    public NeoBpayClickListener(NeoCoinPayCallback2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.manager.neoBpay(holder.params);
        holder.manager.neoDiscountPayView.dismiss();
    }
}
