/*
 * Carries an activity and message so a main-looper Handler can later run ToastHelper.centerToast,
 * which builds the custom centered toast.
 */
package com.fenlevo.neosdk.base.baseutils;

import android.app.Activity;

public final class CenterToastRunnable implements Runnable {
    public final Activity activity;
    public final String message;

    public CenterToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastHelper.centerToast(activity, message);
    }
}
