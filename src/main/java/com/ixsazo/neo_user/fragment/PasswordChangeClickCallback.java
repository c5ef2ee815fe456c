/*
 * Reacts to a tap on the password-change menu row by starting OTP binding from the owning
 * SecretFragment's activity. The OtpVerifyCallback it passes holds this object, so later steps can
 * reach the fragment.
 */
package com.ixsazo.neo_user.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenlevo.neosdk.callback.UserItemClickCallback;

import app.ui.VerifyLoginHelper;

public final class PasswordChangeClickCallback implements UserItemClickCallback {
    public final SecretFragment fragment;

    public PasswordChangeClickCallback(SecretFragment secretFragment) {
        this.fragment = secretFragment;
    }

    @Override
    public void click(View view) {
        VerifyLoginHelper helper = VerifyLoginHelper.getInstance();
        FragmentActivity activity = this.fragment.getActivity();
        OtpVerifyCallback otpCallback = new OtpVerifyCallback(this);
        helper.startOtpBind(activity, otpCallback);
    }
}
