/*
 * Last step of the login success chain. It asks the manager to check the token, sends the login
 * params as a JSON string to the init callback's onLoginSuccess, then calls NeoManager's
 * openDeepLinkType.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.NeoOKCallBack;
import com.fenlevo.neosdk.module.NeoManager;

public final class LoginSuccessCallback2 implements NeoOKCallBack {
    public final LoginSuccessCallback3 owner;

    public LoginSuccessCallback2(LoginSuccessCallback3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onOk() {
        this.owner.task.loginManager.toCheckToken();
        this.owner.task.loginManager.callBack.onLoginSuccess(NeoUtils.mapToJSON(this.owner.task.params).toString());
        NeoManager.getInstance().openDeepLinkType();
    }
}
