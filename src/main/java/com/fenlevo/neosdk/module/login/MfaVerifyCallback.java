/*
 * Callback3 run after MFA verification. It parses the String argument into a map, finishes the
 * login in login mode without auto-login, and then dismisses the MFA dialog if there is one. If
 * parsing or loginSuccess throws, the exception is swallowed and the dialog stays open.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Dialog;

import com.fenlevo.neosdk.base.NeoUtils;

import java.util.Map;

import app.ui.Callback3;

public final class MfaVerifyCallback implements Callback3 {

    public final OtpCheckCallback owner;

    public MfaVerifyCallback(OtpCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void callback(Object arg) {
        String result = (String) arg;
        try {
            Map<String, String> map = NeoUtils.StringToMap(result);
            owner.owner.manager.loginSuccess(map, true, false);
            Dialog otpCodeView = owner.owner.manager.neoMFACodeView;
            if (otpCodeView != null) {
                otpCodeView.dismiss();
            }
        } catch (Exception exception) {
            // IGNORED
        }
    }
}
