/*
 * Starts a login. When NeoUtils.isTransfer reports login as transferred, it opens the SDK's own
 * login view on the listener's activity; otherwise it hands off to NeoPlatform's login.
 */
package com.fenlevo.neosdk.module.login;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.platform.NeoPlatform;

public final class LoginStartTask implements Runnable {
    public final LogoutClickListener owner;

    public LoginStartTask(LogoutClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (NeoUtils.isTransfer("login")) {
            LoginManager.getInstance().openLoginView(this.owner.owner.activity);
            return;
        }

        NeoPlatform.getInstance().login();
    }
}
