/*
 * Receives the integer outcome of the OTP bind flow and opens a follow-up screen. It reaches the
 * fragment through the click handler that created it.
 */
package com.ixsazo.neo_user.fragment;

import android.content.Intent;

import com.ixsazo.neo_user.ui.BindEmailAct;
import com.ixsazo.neo_user.ui.ChangePasswordAct;
import com.fenlevo.neosdk.callback.OtpBindCallback;

import app.ui.MenuItemsBuilder;

public final class EmailOrPasswordCallback implements OtpBindCallback {
    public final EmailBindClickCallback owner;

    public EmailOrPasswordCallback(EmailBindClickCallback emailBindClickCallback) {
        this.owner = emailBindClickCallback;
    }

    @Override
    public final void callback(int i) {
        EmailBindClickCallback emailBindClickCallback = this.owner;
        // Only 0 leads to BindEmailAct, launched through MenuItemsBuilder.startIntent. Any other
        // value, such as 1 or -1, opens ChangePasswordAct with the fragment's own startActivity.
        if (i == 0) {
            MenuItemsBuilder.startIntent(emailBindClickCallback.fragment.getActivity(), new Intent(emailBindClickCallback.fragment.getActivity(), BindEmailAct.class));
        } else {
            emailBindClickCallback.fragment.startActivity(new Intent(emailBindClickCallback.fragment.getActivity(), ChangePasswordAct.class));
        }
    }
}
