/*
 * On click, starts the OTP bind flow for the fragment's activity through
 * VerifyLoginHelper.startOtpBind. It passes an EmailOrPasswordCallback that holds this object, so
 * the follow-up can reach the fragment.
 */
package com.ixsazo.neo_user.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenlevo.neosdk.callback.UserItemClickCallback;

import app.ui.VerifyLoginHelper;

public final class EmailBindClickCallback implements UserItemClickCallback {
    public final SecretFragment fragment;

    public EmailBindClickCallback(SecretFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public final void click(View view) {
        VerifyLoginHelper instance = VerifyLoginHelper.getInstance();
        FragmentActivity activity = this.fragment.getActivity();
        // The callback keeps a reference to this click handler rather than to the fragment, and
        // reads the fragment only when the result arrives.
        EmailOrPasswordCallback emailOrPasswordCallback = new EmailOrPasswordCallback(this);
        instance.getClass();
        // startOtpBind is static, so it is called on the class, and the fetched instance is not
        // used for the call. Its outcome reaches emailOrPasswordCallback later.
        VerifyLoginHelper.startOtpBind(activity, emailOrPasswordCallback);
    }
}
