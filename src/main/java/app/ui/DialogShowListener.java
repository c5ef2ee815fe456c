/*
 * When the account transfer dialog is shown, fills its tip views from the holder's emailAddress,
 * verifyCode and password fields.
 */
package app.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AccountTransferDialog holder;
    public DialogShowListener(AccountTransferDialog accountTransferDialog) {
        this.holder = accountTransferDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        holder.tipsContentView.setText(holder.emailAddress);
        // A null or empty value hides its row with GONE. Otherwise the row's label prefix is put
        // in front of the value.
        if (TextUtils.isEmpty(holder.verifyCode)) {
            holder.tipsCharacterView.setVisibility(View.GONE);
        } else {
            holder.tipsCharacterView.setText("Character:   " + holder.verifyCode);
        }
        if (TextUtils.isEmpty(holder.password)) {
            holder.tipsGameView.setVisibility(View.GONE);
        } else {
            holder.tipsGameView.setText("Game:          " + holder.password);
        }

    }


}
