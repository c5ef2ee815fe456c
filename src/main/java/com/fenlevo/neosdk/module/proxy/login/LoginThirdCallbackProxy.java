package com.fenlevo.neosdk.module.proxy.login;

import internal.OAuthUser;

/**
 * Receives a third-party login result: a filled OAuthUser, or a failure message.
 */
public interface LoginThirdCallbackProxy {
    void onSuccess(OAuthUser oAuthUser);

    void onFailure(String msg);
}
