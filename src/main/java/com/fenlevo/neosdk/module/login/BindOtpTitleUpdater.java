/*
 * UI-thread step that OtpAvailabilityCallback queues when availability is 1: it makes the
 * manager's OTP text visible, gives it the underlined localized bind title, and attaches a
 * PlatformClickListener.
 */
package com.fenlevo.neosdk.module.login;

import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class BindOtpTitleUpdater implements Runnable {
    public final OtpAvailabilityCallback owner;

    public BindOtpTitleUpdater(OtpAvailabilityCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.manager.tvOtp.setVisibility(View.VISIBLE);
        this.owner.manager.tvOtp.setHtmlStr("<u>" + NeoLanguageData.getInstance().getString("Neo_OTP_BIND_TITLE") + "</u>");
        this.owner.manager.tvOtp.setOnClickListener(new PlatformClickListener(this));
    }
}
