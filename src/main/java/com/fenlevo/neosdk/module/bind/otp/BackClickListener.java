/*
 * Back-image listener that goes through OtpBindActivity.onBackPressed, so it shows the unbind
 * dialog instead of the default back behaviour.
 */
package com.fenlevo.neosdk.module.bind.otp;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final OtpBindActivity activity;

    public BackClickListener(OtpBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
