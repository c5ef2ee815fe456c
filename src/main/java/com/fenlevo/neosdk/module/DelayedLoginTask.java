/*
 * Starts a login after a delay, choosing between two paths. When NeoUtils.isTransfer("login") is
 * true, it logs in through LoginManager with the manager's activity and shared InitCallBack.
 * Otherwise it records a login-method event and hands the login to NeoPlatform.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.platform.NeoPlatform;

public final class DelayedLoginTask implements Runnable {
    public final NeoManager manager;

    public DelayedLoginTask(NeoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        NeoLog.i("login", " onCheck: Delayed execution login", "");
        if (NeoUtils.isTransfer("login")) {
            LoginManager.getInstance().login(manager.act, NeoManager.callBack);
        } else {
            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, "channel");
            NeoPlatform.getInstance().login();
        }
    }
}
