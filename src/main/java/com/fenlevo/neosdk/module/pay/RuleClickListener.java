/*
 * Opens the rule page for the pay dialog's activity through RouterUtil when its view is tapped.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

import com.fenlevo.neosdk.util.RouterUtil;

public final class RuleClickListener implements View.OnClickListener {
    public final NeoPayDialog panel;

    public RuleClickListener(NeoPayDialog panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        RouterUtil.goRule(panel.activity);
    }
}
