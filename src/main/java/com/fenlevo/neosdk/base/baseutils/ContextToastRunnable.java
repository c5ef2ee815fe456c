/*
 * Carries a non-Activity context and message so a main-looper Handler can later show a plain short
 * toast through doShowToast.
 */
package com.fenlevo.neosdk.base.baseutils;

import android.content.Context;

public final class ContextToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public ContextToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastHelper.doShowToast(context, message);
    }
}
