/*
 * Runs the delayed login. When NeoUtils reports a "login" transfer, LoginManager logs in with the
 * manager's activity and the global callback; otherwise a login click is recorded and platform
 * login starts.
 */
package com.fenlevo.neosdk.module;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.platform.NeoPlatform;

public final class LoginRunnable implements Runnable {
    public final NeoManager manager;

    public LoginRunnable(NeoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        String tag = "login";
        String message = " onCheck: Delayed execution login";
        String extra = "";
        NeoLog.i(tag, message, extra);
        String transferType = "login";
        if (NeoUtils.isTransfer(transferType)) {
            LoginManager.getInstance().login(this.manager.act, NeoManager.callBack);
        } else {
            String eventName = "dc_neo_sdk_new_login_method";
            // Login type 8 and the "channel" string are passed to the click event as given.
            byte loginType = 8;
            String channel = "channel";
            NeoUtils.loginClick(eventName, loginType, channel);
            NeoPlatform.getInstance().login();
        }

    }
}
