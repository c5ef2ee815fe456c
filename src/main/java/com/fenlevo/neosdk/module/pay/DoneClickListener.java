/*
 * Handles the Done button of the pay dialog: it logs click event 4, notifies the game, clears
 * PayManager's in-pay flag, then dismisses and drops the dialog held at payDialog.pay.neoPayCall.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.config.NeoData;

public final class DoneClickListener implements View.OnClickListener {
    public final PayWallDialogTask payDialog;

    public DoneClickListener(PayWallDialogTask payDialog) {
        this.payDialog = payDialog;
    }

    @Override
    public final void onClick(View view) {
        NeoUtils.logOnClick("neosdk_pay_done", 4);
        int gameId = Integer.valueOf(NeoData.getInstance().getGameId()).intValue();
        // Games with id 188 or higher get onPayDone with an empty string; lower ids get
        // onPaySuccess.
        if (gameId >= 188) {
            PayMPay.initCallBack.onPayDone("");
        } else {
            PayMPay.initCallBack.onPaySuccess();
        }

        PayManager.getInstance().isInpay = false;
        this.payDialog.pay.neoPayCall.dismiss();
        this.payDialog.pay.neoPayCall = null;
    }
}
