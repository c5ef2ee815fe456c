/*
 * Lazily creates the shared DeleteAccountDialog2 instance on the first run and shows it over the
 * login manager's act; later runs reuse the same instance.
 */
package com.fenlevo.neosdk.module.login;

import app.ui.DeleteAccountDialog2;

public final class LoginManagerInitTask implements Runnable {

    public final LoginManager loginManager;

    public LoginManagerInitTask(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void run() {
        if (DeleteAccountDialog2.instance == null) {
            DeleteAccountDialog2.instance = new DeleteAccountDialog2();
        }
        DeleteAccountDialog2.instance.show(loginManager.act);
    }
}
