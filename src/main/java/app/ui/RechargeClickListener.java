/*
 * Recharge-button listener: opens the coin recharge screen with the owner's cancelable flag, then
 * dismisses the holder's dialog and clears the reference.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.module.NeoManager;

/**
 * Recharge button.
 */
public final class RechargeClickListener implements View.OnClickListener {
    public final RechargeDialogRunnable owner;

    public RechargeClickListener(RechargeDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NeoManager.getInstance().openRechargeNeoCoin(owner.activity, owner.cancelable);
        // The holder's dialog must still be non-null here.
        owner.holder.dialog.dismiss();
        owner.holder.dialog = null;
    }
}
