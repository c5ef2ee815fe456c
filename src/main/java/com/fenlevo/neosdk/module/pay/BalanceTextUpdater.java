/*
 * Writes the localized account-remaining label, a colon and the formatted balance into the pay
 * dialog's text view; it must run on the UI thread because it changes a view.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.NeoLanguageData;

import app.ui.ResponseFormatter;

public final class BalanceTextUpdater implements Runnable {
    public final BalanceCallback parent;
    public final double balance;

    public BalanceTextUpdater(final BalanceCallback parent, final double balance) {
        this.parent = parent;
        this.balance = balance;
    }

    @Override
    public final void run() {
        parent.panel.accountRemainText.setText(NeoLanguageData.getInstance().getString("Neo_Pay_Account_Remain") + ":" + ResponseFormatter.formatAmount(balance));
    }
}
