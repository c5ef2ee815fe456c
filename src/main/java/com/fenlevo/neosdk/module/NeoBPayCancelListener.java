/*
 * Click handler for the cancel control of the coin payment view; it only dismisses the
 * NeoManager's NeoBPay dialog and starts no payment.
 */
package com.fenlevo.neosdk.module;

import android.view.View;

public final class NeoBPayCancelListener implements View.OnClickListener {
    public final NeoCoinPayCallback dialog;

    public NeoBPayCancelListener(NeoCoinPayCallback neoCoinPayCallback) {
        this.dialog = neoCoinPayCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.manager.neoBPayView.dismiss();
    }
}
