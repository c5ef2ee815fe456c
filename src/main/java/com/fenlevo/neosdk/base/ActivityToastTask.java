/*
 * Hands the activity to a LoginToastTask and posts that task to the UI thread, where the login
 * toast is shown.
 */
package com.fenlevo.neosdk.base;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class ActivityToastTask implements Runnable {

    public final Activity activity;

    public ActivityToastTask(Activity activityTemp) {
        activity = activityTemp;
    }

    @Override
    public final void run() {
        ThreadUtil.runInUiThread(new LoginToastTask(this));
    }
}
