/*
 * Performs an account switch. It logs out through LoginManager when the login transfer flag is
 * set, otherwise it asks the platform to switch. It also calls the platform logout unless the
 * logout flag is set, then posts DelayedLoginTask2 to reopen login after one second.
 */
package com.fenlevo.neosdk.module;

import android.os.Handler;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.platform.NeoPlatform;

public final class SwitchAccountTask implements Runnable {
    public final NeoManager manager;

    public SwitchAccountTask(NeoManager neoManager) {
        this.manager = neoManager;
    }

    @Override
    public final void run() {
        if (NeoUtils.isTransfer("login")) {
            LoginManager.getInstance().logout(manager.act, NeoManager.getInstance().getCallBack());
        } else {
            NeoPlatform.getInstance().switchAccout();
        }

        try {
            if (!NeoUtils.isTransfer("logout")) {
                NeoPlatform.getInstance().logout();
            }
        } catch (Exception e) {
            NeoLog.w("switchAccout", "NeoUtils.isTransfer(switchAccout)  Exception", e.getLocalizedMessage());
        }
        // new Handler() binds to the calling thread's Looper, so run must execute on a thread that
        // has one.
        new Handler().postDelayed(new DelayedLoginTask2(this), 1000L);
    }
}
