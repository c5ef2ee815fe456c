/*
 * Final step of a login. If LoginManager reports an open countdown, it hands the login data to
 * MaintenanceDialog and starts a server status check instead of finishing here. Otherwise it shows
 * the auto-login notice or the login-success toast, then runs the authentication check with
 * LoginSuccessCallback2 continuing the flow.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.NeoOKCallBack;
import com.fenlevo.neosdk.module.NeoManager;

import app.ui.GuideAntiAddictionChecker;
import app.ui.LocalizedToastWithBuilder;
import app.ui.MaintenanceDialog;
import app.ui.ServerStatusTask;

/**
 * 登陆成功最后回调
 */
public final class LoginSuccessCallback3 implements NeoOKCallBack {
    public final PostLoginTask task;

    public LoginSuccessCallback3(PostLoginTask task) {
        this.task = task;
    }

    @Override
    public final void onOk() {
        if (this.task.loginManager.isOpenCountDown()) {
            MaintenanceDialog instance = MaintenanceDialog.getInstance();
            final Activity act = this.task.loginManager.act;
            final InitCallBack loginCallback = this.task.loginManager.callBack;
            // MaintenanceDialog receives the login params as JSON, the login callback and the
            // autoLogin flag so the login can be completed from there; no toast is shown on this
            // path.
            instance.token = NeoUtils.mapToJSON(this.task.params).toString();
            instance.loginCallback = loginCallback;
            instance.autoLogin = this.task.autoLogin;
            ThreadUtil.checkThread(new ServerStatusTask(instance, act, true, "", 0, false));
            return;
        }
        if (task.autoLogin) {
            // The auto-login notice uses LoginManager's activity, while the success toast below
            // uses NeoManager's context.
            NeoUtils.showTopToast(task.loginManager.act, String.valueOf(NeoLanguageData.getInstance().getString("Neo_Auto_Login_Notice")));
        } else {
            StringBuilder stringBuilder = new StringBuilder("");
            Activity context = NeoManager.getInstance().getContext();
            LocalizedToastWithBuilder.appendToast("Neo_login_success", stringBuilder, context);
        }
        Activity context1 = task.loginManager.act;
        LoginSuccessCallback2 callback = new LoginSuccessCallback2(this);
        GuideAntiAddictionChecker.checkAuthentication(context1, callback);
    }
}
