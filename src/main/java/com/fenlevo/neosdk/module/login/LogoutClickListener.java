/*
 * Handles the switch-account button: it logs out, dismisses the switch dialog at once, and starts
 * login again through LoginStartTask one second later.
 */
package com.fenlevo.neosdk.module.login;

import android.os.Handler;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.platform.NeoPlatform;

/**
 * 切换登录
 */
public final class LogoutClickListener implements View.OnClickListener {
    public final SwitchAccountDialogTask owner;
    public LogoutClickListener(SwitchAccountDialogTask switchAccountDialogTask2) {
        this.owner = switchAccountDialogTask2;
    }
    @Override
    public final void onClick(View view) {
        // When "login" is transferred, LoginManager logs out with NeoManager's callback; otherwise
        // the platform logs out.
        if (NeoUtils.isTransfer("login")) {
            LoginManager.getInstance().logout(this.owner.activity, NeoManager.getInstance().getCallBack());
        } else {
            NeoPlatform.getInstance().logout();
        }

        try {
            // NeoPlatform.logout also runs here when "logout" is not transferred, so it is called
            // twice when neither flag is set; exceptions are only logged, so the relogin below is
            // still scheduled.
            if (!NeoUtils.isTransfer("logout")) {
                NeoPlatform.getInstance().logout();
            }
        }catch (Exception e){
            NeoLog.e("showSwitch", "NeoUtils.isTransfer(switchAccout)  Exception", e);
        }

        // new Handler() binds to the calling thread's looper; onClick runs on the main thread, so
        // LoginStartTask runs there after 1000 ms.
        Handler handler = new Handler();
        Runnable runnable = new LoginStartTask(this);
        handler.postDelayed(runnable, 1000);
        this.owner.loginManager.switchDialog.dismiss();
    }
}
