/*
 * Writes a balance line into the owning callback's dialog balance view: the localized
 * Neo_Pay_Account_Remain text, a colon, then the CoinFormatter output.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.NeoLanguageData;

import app.ui.CoinFormatter;

public final class BalanceTextTask implements Runnable {
    public final BalanceCallback owner;
    public final double balance;

    public BalanceTextTask(BalanceCallback owner, double balance) {
        this.owner = owner;
        this.balance = balance;
    }

    @Override
    public final void run() {
        owner.dialog.balanceView.setText(NeoLanguageData.getInstance().getString("Neo_Pay_Account_Remain") + ":" + CoinFormatter.format(balance));
    }
}
