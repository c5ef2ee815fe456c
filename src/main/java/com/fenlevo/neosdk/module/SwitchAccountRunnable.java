/*
 * Switches accounts in three steps: it logs out through the SDK or the platform, ends the platform
 * session unless logout is transferred, and one second later posts a login.
 */
package com.fenlevo.neosdk.module;

import android.os.Handler;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.platform.NeoPlatform;

public final class SwitchAccountRunnable implements Runnable {
    public final NeoManager manager;

    public SwitchAccountRunnable(NeoManager neomanager) {
        this.manager = neomanager;
    }

    @Override
    public final void run() {
        if (NeoUtils.isTransfer("login")) {
            LoginManager.getInstance().logout(this.manager.act, NeoManager.getInstance().getCallBack());
        } else {
            NeoPlatform.getInstance().switchAccout();
        }
        try {
            // Errors from the platform logout are only logged, so the switch still goes on to the
            // delayed login.
            if (!NeoUtils.isTransfer("logout")) {
                NeoPlatform.getInstance().logout();
            }
        } catch (Exception e) {
            NeoLog.w("switchAccout", "NeoUtils.isTransfer(switchAccout)  Exception", e.getLocalizedMessage());
        }
        // The no-argument `Handler` binds to the calling thread's `Looper`, so this must run on a
        // thread that has one. The 1000 ms delay lets the logout finish before the login starts.
        new Handler().postDelayed(new LoginRunnable2(this), 1000L);
    }
}
