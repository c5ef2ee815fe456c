/*
 * Callback3 that dismisses the MFA code dialog reached through OtpCheckCallback and then restarts
 * login through NeoManager. The argument is cast to String, and any exception, including a null
 * dialog, is swallowed.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.module.NeoManager;

import app.ui.Callback3;

public final class MfaDismissCallback implements Callback3 {

    public final OtpCheckCallback owner;

    public MfaDismissCallback(OtpCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void callback(Object arg) {
        String token = (String) arg;
        try {
            owner.owner.manager.neoMFACodeView.dismiss();
            NeoManager.getInstance().login();
        } catch (Exception exception) {
            // IGNORED
        }
    }
}
