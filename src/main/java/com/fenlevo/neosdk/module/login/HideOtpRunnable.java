/*
 * Hides the manager's OTP text view when availability reports 0. If the view has not been set, it
 * does nothing.
 */
package com.fenlevo.neosdk.module.login;

import android.view.View;

public final class HideOtpRunnable implements Runnable {
    public final OtpAvailabilityCallback owner;

    public HideOtpRunnable(OtpAvailabilityCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.manager.tvOtp != null) {
            this.owner.manager.tvOtp.setVisibility(View.GONE);
        }

    }
}
