/*
 * UI-thread step for availability 2. It sets the OTP view's underlined localized rebind text,
 * shows the view, and attaches LoginDialogClickListener so that a tap opens the OTP check dialog.
 */
package com.fenlevo.neosdk.module.login;

import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class RebindOtpTitleUpdater implements Runnable {
    public final OtpAvailabilityCallback owner;

    public RebindOtpTitleUpdater(OtpAvailabilityCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.manager.tvOtp.setHtmlStr("<u>" + NeoLanguageData.getInstance().getString("Neo_OTP_REBIND") + "</u>");
        this.owner.manager.tvOtp.setVisibility(View.VISIBLE);
        this.owner.manager.tvOtp.setOnClickListener(new LoginDialogClickListener(this));
    }
}
