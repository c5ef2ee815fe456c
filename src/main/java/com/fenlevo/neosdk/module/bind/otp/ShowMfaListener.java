/*
 * Next-button listener that creates and shows the MFA bind dialog and stores it on the activity so
 * BindSuccessRunnable can dismiss it.
 */
package com.fenlevo.neosdk.module.bind.otp;

import android.view.View;

import com.ixsazo.neo_ui.compontent.mfa.NeoMFABindView;

public final class ShowMfaListener implements View.OnClickListener {
    public final OtpBindActivity activity;

    public ShowMfaListener(OtpBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each tap builds a new dialog and replaces the stored reference.
        activity.mfaBindView = new NeoMFABindView(activity, "", new OtpCheckCallback(this));
        activity.mfaBindView.show();
    }
}
