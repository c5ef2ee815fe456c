/*
 * Carries an activity and message so a main-looper Handler can later show a plain short toast
 * through ToastHelper.doShowToast.
 */
package com.fenlevo.neosdk.base.baseutils;

import android.app.Activity;

public final class ActivityToastRunnable implements Runnable {
    public final Activity activity;
    public final String message;

    public ActivityToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastHelper.doShowToast(activity, message);
    }
}
