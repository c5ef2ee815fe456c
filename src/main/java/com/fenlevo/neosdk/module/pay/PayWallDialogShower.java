/*
 * Builds and shows a non-cancelable payment-wall message dialog whose texts all come from
 * localized string keys. The dialog is stored in payInstance.neoPayCall and wired with a dismiss
 * listener plus done and cancel click listeners. Each of those listeners receives this task, which
 * carries the PayMPay instance, the activity and the message.
 */
package com.fenlevo.neosdk.module.pay;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoLanguageData;

import app.ui.LocalizedTextAppender;
import app.ui.MessageDialog;

public final class PayWallDialogShower implements Runnable {
    public final PayMPay payInstance;
    public final Activity activity;
    public final String message;

    public PayWallDialogShower(PayMPay payInstance, Activity activity, String message) {
        this.payInstance = payInstance;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // While neoPayCall is non-null no second dialog is built; nothing in this method clears
        // it, so another dialog can only follow once something else resets that field.
        if (this.payInstance.neoPayCall == null) {
            String paymentWallContent = LocalizedTextAppender.appendLocalized("Neo_PayMentWall_Content", new StringBuilder(""));
            String paymentWallFail = LocalizedTextAppender.appendLocalized("Neo_PayMentWall_Fail", new StringBuilder(""));
            String paymentWallFinish = NeoLanguageData.getInstance().getString("Neo_PayMentWall_Finish");
            this.payInstance.neoPayCall = new app.ui.NeoPayDialog(this.activity, paymentWallContent);
            // A non-cancelable dialog cannot be closed by back press or an outside touch, so it
            // ends only through its buttons.
            this.payInstance.neoPayCall.setCancelable(false);
            MessageDialog messageDialog = this.payInstance.neoPayCall;
            String deleteAccountTips = NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Tips");
            messageDialog.titleText.setText(deleteAccountTips);
            this.payInstance.neoPayCall.setNeoOnDismissListener(new PayDialogDismissListener(this));
            this.payInstance.neoPayCall.cancelButton.setText(paymentWallFail);
            this.payInstance.neoPayCall.okButton.setText(paymentWallFinish);
            // The cancel listener is also given the fail label text, the same string set on the
            // cancel button above.
            this.payInstance.neoPayCall.setButtonListeners(new PayDoneClickListener(this), new PayCancelClickListener(this, paymentWallFail));
            this.payInstance.neoPayCall.show();
        }
    }
}
