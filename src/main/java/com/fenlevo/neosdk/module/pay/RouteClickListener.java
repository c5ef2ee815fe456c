/*
 * Click handler that passes the NeoPayView's activity to RouterUtil.goRule, whichever view was
 * clicked.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

import com.fenlevo.neosdk.util.RouterUtil;

public final class RouteClickListener implements View.OnClickListener {
    public final NeoPayView dialog;

    public RouteClickListener(NeoPayView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        RouterUtil.goRule(this.dialog.activity);
    }
}
