package com.fenlevo.neosdk.module.proxy.login;

import app.ui.BaseMenuItem;

/**
 * Receives a third-party login result: a filled user item, or a failure message.
 */
public interface LoginThirdCallbackProxy {
    void onSuccess(BaseMenuItem oAuthUser);

    void onFailure(String msg);
}
