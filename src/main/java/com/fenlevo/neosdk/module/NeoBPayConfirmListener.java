/*
 * Click handler that confirms a coin payment: it starts the payment through PaymentManager with
 * the callback's params and the shared NeoManager.callBack, then dismisses the NeoBPay dialog.
 */
package com.fenlevo.neosdk.module;

import android.view.View;

import app.ui.PaymentManager;

public final class NeoBPayConfirmListener implements View.OnClickListener {
    public final NeoCoinPayCallback dialog;

    public NeoBPayConfirmListener(NeoCoinPayCallback neoCoinPayCallback) {
        this.dialog = neoCoinPayCallback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PaymentManager.getInstance().startPayment(dialog.manager.act, this.dialog.params, true, NeoManager.callBack);
        this.dialog.manager.neoBPayView.dismiss();//确认按钮后需要关闭窗口
    }
}
