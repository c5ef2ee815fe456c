/*
 * Runnable that, when run, shows the LoginDialog singleton on the captured activity, passing the
 * captured boolean flag through unchanged.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;

import app.ui.LoginDialog;

public final class ActivityRouteTask implements Runnable {
    public final Activity activity;
    public final boolean flag;

    public ActivityRouteTask(Activity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void run() {
        LoginDialog.getInstance().show(this.activity, this.flag);
    }
}
