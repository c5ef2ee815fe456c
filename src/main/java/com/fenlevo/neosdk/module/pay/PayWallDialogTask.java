/*
 * Builds and shows one payment-wall dialog per PayMPay, using localized strings for the content,
 * title and both buttons. Finish goes to DoneClickListener and fail goes to PayFailClickListener,
 * which dismisses the dialog and nulls neoPayCall so a later run can build it again. Dismissal is
 * also routed to PayDialogDismissListener.
 */
package com.fenlevo.neosdk.module.pay;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoLanguageData;

import app.ui.BPayDialog;
import common.LanguageStrings;

public final class PayWallDialogTask implements Runnable {
    public final Activity activity;

    public PayWallDialogTask(PayMPay pay, Activity activity) {
        this.pay = pay;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Guards against stacking dialogs: while neoPayCall is set, a repeated run does nothing.
        if (pay.neoPayCall == null) {
            StringBuilder c = new StringBuilder("");
            StringBuilder m = new StringBuilder("");
            String kefuStr = LanguageStrings.getString("Neo_PayMentWall_Content", c);
            String failStr = LanguageStrings.getString("Neo_PayMentWall_Fail", m);
            String finishStr = NeoLanguageData.getInstance().getString("Neo_PayMentWall_Finish");
            pay.neoPayCall = new BPayDialog(activity, kefuStr);
            // Android will not close the dialog with the back key, so it closes through its two
            // buttons or other code.
            pay.neoPayCall.setCancelable(false);
            pay.neoPayCall.titleText.setText(NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Tips"));
            pay.neoPayCall.setNeoOnDismissListener(new PayDialogDismissListener(this));
            // The fail button text is also passed to PayFailClickListener, which reports that same
            // string as the failure message.
            pay.neoPayCall.cancelButton.setText(failStr);
            pay.neoPayCall.okButton.setText(finishStr);
            pay.neoPayCall.setButtonListeners(new DoneClickListener(this), new PayFailClickListener(this, failStr));
            pay.neoPayCall.show();
        }
    }

    public final PayMPay pay;
}
