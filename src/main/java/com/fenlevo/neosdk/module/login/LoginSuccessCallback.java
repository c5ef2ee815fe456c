/*
 * When a login completes through a CountDownOkCallback, onOk goes two owner links up to reach the
 * login manager and params. It checks the token, passes the params to the login callback as a JSON
 * string, and then opens the pending deep link type.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.NeoOKCallBack;
import com.fenlevo.neosdk.module.NeoManager;

public final class LoginSuccessCallback implements NeoOKCallBack {

    public final CountDownOkCallback owner;

    public LoginSuccessCallback(CountDownOkCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onOk() {
        owner.owner.loginManager.toCheckToken();
        owner.owner.loginManager.callBack.onLoginSuccess(NeoUtils.mapToJSON(owner.owner.params).toString());
        NeoManager.getInstance().openDeepLinkType();
    }
}
