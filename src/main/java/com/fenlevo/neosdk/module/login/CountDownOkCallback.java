/*
 * Confirmation handler for the login result. If the manager's countdown is open, it hands the
 * login params and the init callback to the MaintenanceDialog singleton and starts a
 * ServerStatusTask through ThreadUtil.checkThread. Otherwise it runs the authentication check, and
 * a LoginSuccessCallback continues the flow from there.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.NeoOKCallBack;

import app.ui.GuideAntiAddictionChecker;
import app.ui.MaintenanceDialog;
import app.ui.ServerStatusTask;

public final class CountDownOkCallback implements NeoOKCallBack {
    public final LoginResultTask owner;

    public CountDownOkCallback(LoginResultTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onOk() {
        if (this.owner.loginManager.isOpenCountDown()) {
            MaintenanceDialog maintenanceDialog = MaintenanceDialog.getInstance();
            Activity act = this.owner.loginManager.act;
            InitCallBack callBack = this.owner.loginManager.callBack;
            // The dialog keeps the login params as a JSON string in its token field.
            maintenanceDialog.token = NeoUtils.mapToJSON(this.owner.params).toString();
            maintenanceDialog.loginCallback = callBack;
            maintenanceDialog.autoLogin = maintenanceDialog.autoLogin;
            ThreadUtil.checkThread(new ServerStatusTask(maintenanceDialog, act, true, "", 0L, false));
        } else {
            GuideAntiAddictionChecker.checkAuthentication(this.owner.loginManager.act, new LoginSuccessCallback(this));
        }
    }
}
