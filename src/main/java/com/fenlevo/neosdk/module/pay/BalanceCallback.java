/*
 * Parses a balance response string as JSON, reads NeoCoinBalance, and hands the number to
 * BalanceTextUpdater on the UI thread so the pay dialog's balance label is rewritten.
 */
package com.fenlevo.neosdk.module.pay;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.ui.Callback3;

import org.json.JSONObject;

public final class BalanceCallback implements Callback3 {
    public final NeoPayDialog panel;

    public BalanceCallback(final NeoPayDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void callback(Object o) {
        String balanceData = (String) o;
        try {
            JSONObject jsonObject = new JSONObject(balanceData);
            // The value is read as a long and widened to double, so 12 becomes 12.0 before
            // formatting.
            double balance = jsonObject.getLong("NeoCoinBalance");

            // A non-string argument, bad JSON or a missing key all land in the catch, leaving the
            // label unchanged.
            ThreadUtil.runInUiThread(new BalanceTextUpdater(this, balance));
        } catch (Exception e) {
            // ignore
        }
    }
}
