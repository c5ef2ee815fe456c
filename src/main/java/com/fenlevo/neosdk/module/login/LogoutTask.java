/*
 * Marks the manager as logged out before it notifies the callback, so code run from
 * onLogoutSuccess already sees isLogin as false.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class LogoutTask implements Runnable {
    public final LoginManager manager;
    public final InitCallBack callBack;

    public LogoutTask(LoginManager manager, InitCallBack callBack) {
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public final void run() {
        this.manager.isLogin = false;
        this.callBack.onLogoutSuccess();
    }
}
