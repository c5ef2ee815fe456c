/*
 * Receives the result of a token request. On success it stores the token in the static
 * LoginManager.cfToken, which every LoginManager user shares; on error it toasts the message on
 * the manager's activity.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.callback.TranslationCallBack;

public final class CfTokenCallback implements TranslationCallBack {
    public final LoginVerifyTask owner;

    public CfTokenCallback(LoginVerifyTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int code, String message) {
        ToastHelper.toast(this.owner.loginManager.act, message);
    }

    @Override
    public final void onSuccess(String cfToken) {
        LoginManager.cfToken = cfToken;
    }
}
