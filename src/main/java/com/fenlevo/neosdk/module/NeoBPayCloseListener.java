/*
 * Click handler for the close control of the coin payment view; like the cancel handler, it only
 * dismisses the NeoManager's NeoBPay dialog and starts no payment.
 */
package com.fenlevo.neosdk.module;

import android.view.View;

public final class NeoBPayCloseListener implements View.OnClickListener {
    public final NeoCoinPayCallback dialog;

    public NeoBPayCloseListener(NeoCoinPayCallback neoCoinPayCallback) {
        this.dialog = neoCoinPayCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.manager.neoBPayView.dismiss();
    }
}
