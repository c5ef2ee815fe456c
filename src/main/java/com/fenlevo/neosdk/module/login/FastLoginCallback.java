/*
 * Result handler for the fast-login lookup, and it posts both outcomes to the UI thread. A failure
 * runs ThirdPartyLoginTask, which toasts and opens the login view. A success runs
 * FastLoginVerifyTask with the returned item.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.ui.BaseMenuItem;
import app.ui.DataCallback;

public final class FastLoginCallback implements DataCallback {
    public final LoginManager manager;
    public final Activity activity;

    public FastLoginCallback(LoginManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onFilure(String message) {
        ThreadUtil.runInUiThread(new ThirdPartyLoginTask(this));
    }

    @Override
    public final void onSuccess(BaseMenuItem item) {
        ThreadUtil.runInUiThread(new FastLoginVerifyTask(this, item));
    }
}
