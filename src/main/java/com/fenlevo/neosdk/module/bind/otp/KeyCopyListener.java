/*
 * Passes the activity's secret, read from the launching intent, to NeoManager.copyString when the
 * key's copy icon is tapped.
 */
package com.fenlevo.neosdk.module.bind.otp;

import android.view.View;

import com.fenlevo.neosdk.module.NeoManager;

public final class KeyCopyListener implements View.OnClickListener {
    public final OtpBindActivity activity;

    public KeyCopyListener(OtpBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NeoManager.getInstance().copyString(activity.secret);
    }
}
