/*
 * Receives the integer outcome of an OTP bind flow and opens a follow-up screen. It reaches the
 * fragment through its PasswordChangeClickCallback owner's fragment field.
 */
package com.ixsazo.neo_user.fragment;

import android.content.Intent;

import com.ixsazo.neo_user.ui.BindEmailAct;
import com.ixsazo.neo_user.ui.ChangePasswordAct;
import com.fenlevo.neosdk.callback.OtpBindCallback;

import app.ui.MenuItemsBuilder;

public final class OtpVerifyCallback implements OtpBindCallback {
    public final PasswordChangeClickCallback owner;

    public OtpVerifyCallback(PasswordChangeClickCallback passwordChangeClickCallback) {
        this.owner = passwordChangeClickCallback;
    }

    @Override
    public final void callback(int i) {
        PasswordChangeClickCallback passwordChangeClickCallback = this.owner;
        // Only 0 leads to BindEmailAct, launched through MenuItemsBuilder.startIntent. Any other
        // value, such as 1 or -1, opens ChangePasswordAct with the fragment's own startActivity.
        if (i == 0) {
            MenuItemsBuilder.startIntent(passwordChangeClickCallback.fragment.getActivity(), new Intent(passwordChangeClickCallback.fragment.getActivity(), BindEmailAct.class));
        } else {
            passwordChangeClickCallback.fragment.startActivity(new Intent(passwordChangeClickCallback.fragment.getActivity(), ChangePasswordAct.class));
        }
    }
}
