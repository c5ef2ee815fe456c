/*
 * Reopens login after an account switch, once SwitchAccountTask has posted it with a one second
 * delay: the SDK's own login view when the login transfer flag is set, otherwise the platform
 * login.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.platform.NeoPlatform;

public final class DelayedLoginTask2 implements Runnable {
    public final SwitchAccountTask owner;

    public DelayedLoginTask2(SwitchAccountTask switchAccountTask) {
        this.owner = switchAccountTask;
    }

    @Override
    public final void run() {
        if (NeoUtils.isTransfer("login")) {
            LoginManager.getInstance().openLoginView(owner.manager.act);
        } else {
            NeoPlatform.getInstance().login();
        }
    }
}
