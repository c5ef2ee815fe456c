/*
 * When the OTP bind flow reports back, shows a ForgotPasswordDialog for the logged-in account. The
 * dialog gets localized strings looked up by key, plus the account name and access token from
 * LoginManager. The outcome code i is not read, so every result opens the dialog.
 */
package com.ixsazo.neo_user.fragment;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.callback.OtpBindCallback;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import app.ui.ForgotPasswordDialog;

public final class PasswordSetCallback implements OtpBindCallback {
    public final PasswordDialogClickCallback owner;

    public PasswordSetCallback(PasswordDialogClickCallback passwordDialogClickCallback) {
        this.owner = passwordDialogClickCallback;
    }

    @Override
    public final void callback(int i) {
        PasswordDialogClickCallback passwordDialogClickCallback = this.owner;
        SecretFragment userCenterFragment = passwordDialogClickCallback.fragment;
        // User info is fetched when the callback runs, so it reflects the login state at that
        // moment rather than at click time.
        UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(userCenterFragment.getActivity());
        // A ReloadOkCallback built on this object goes to the dialog, which receives it along with
        // the texts.
        new ForgotPasswordDialog(passwordDialogClickCallback.fragment.getActivity(), NeoLanguageData.getInstance().getString("Neo_not_role"), userLoginInfo.getAccount(), userLoginInfo.getAccessToken(), NeoLanguageData.getInstance().getString("Neo_User_SMS_Seting_PassWord"), NeoLanguageData.getInstance().getString("Neo_User_SMS_Seting_PassWord_Msg"), new ReloadOkCallback(this)).show();
    }
}
