/*
 * Once OTP binding reports back, looks up the logged-in user's account and access token and shows
 * a ForgotPasswordDialog with localized title and message strings. Confirming that dialog runs
 * PasswordDialogOkCallback, which refreshes the fragment's menu.
 */
package com.ixsazo.neo_user.fragment;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.callback.OtpBindCallback;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import app.ui.ForgotPasswordDialog;

public final class PasswordVerifyCallback implements OtpBindCallback {
    public final PasswordVerifyClickCallback owner;

    public PasswordVerifyCallback(PasswordVerifyClickCallback setPasswordClickCallback) {
        this.owner = setPasswordClickCallback;
    }

    @Override
    public void callback(int i) {
        // The fragment's activity is read when the callback fires, so the fragment must still be
        // attached when binding finishes. The int result is not consulted.
        UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(this.owner.fragment.getActivity());
        new ForgotPasswordDialog(
                this.owner.fragment.getActivity(),
                NeoLanguageData.getInstance().getString("Neo_not_role"),
                userInfo.getAccount(), userInfo.getAccessToken(),
                NeoLanguageData.getInstance().getString("Neo_User_SMS_Seting_PassWord"),
                NeoLanguageData.getInstance().getString("Neo_User_SMS_Seting_PassWord_Msg"),
                new PasswordDialogOkCallback(this)
        ).show();
    }
}
