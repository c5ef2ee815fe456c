/*
 * Immutable ParamHolder that bundles one key/value string pair with the LoginManager it belongs
 * to, all fixed in the constructor.
 */
package com.fenlevo.neosdk.module.login;

import app.ui.ParamHolder;

public final class LoginParams implements ParamHolder{
    public final LoginManager loginManager ;
    /**
     * The key and value strings are stored exactly as passed, with no null checks.
     */
    public final String key;
    public final String value;

    public LoginParams(LoginManager loginManager, String key, String value) {
        this.loginManager = loginManager;
        this.key = key;
        this.value = value;
    }
}
