/*
 * Runs after an account switch to start a fresh login, using the SDK's own login view when login
 * is transferred and the platform login otherwise.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.platform.NeoPlatform;

public final class LoginRunnable2 implements Runnable {
    public final SwitchAccountRunnable owner;

    public LoginRunnable2(SwitchAccountRunnable switchAccountRunnable) {
        this.owner = switchAccountRunnable;
    }

    @Override
    public final void run() {
        if (NeoUtils.isTransfer("login")) {
            // The activity comes from the owning switch runnable's manager, so the owner must hold
            // a live manager.
            LoginManager.getInstance().openLoginView(owner.manager.act);
        } else {
            NeoPlatform.getInstance().login();
        }
    }
}
