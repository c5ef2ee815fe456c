/*
 * Click handler that finishes the SupportActivity it holds whenever the view it is set on is
 * clicked.
 */
package com.fenlevo.neosdk.module.login;

import android.view.View;

public final class SupportCloseClickListener implements View.OnClickListener {
    public final SupportActivity activity;

    public SupportCloseClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
