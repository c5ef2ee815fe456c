/*
 * On click, starts the OTP bind flow for the fragment's activity through
 * VerifyLoginHelper.startOtpBind. It passes a PasswordSetCallback that holds this object, so the
 * follow-up can reach the fragment.
 */
package com.ixsazo.neo_user.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenlevo.neosdk.callback.UserItemClickCallback;

import app.ui.VerifyLoginHelper;

public final class PasswordDialogClickCallback implements UserItemClickCallback {
    public final SecretFragment fragment;

    public PasswordDialogClickCallback(SecretFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public final void click(View view) {
        VerifyLoginHelper instance = VerifyLoginHelper.getInstance();
        FragmentActivity activity = this.fragment.getActivity();
        // The callback keeps a reference to this click handler, and reads the fragment only when
        // the result arrives.
        PasswordSetCallback passwordSetCallback = new PasswordSetCallback(this);
        instance.getClass();
        // startOtpBind is static, so it is called on the class. Its outcome reaches
        // passwordSetCallback later.
        VerifyLoginHelper.startOtpBind(activity, passwordSetCallback);
    }
}
