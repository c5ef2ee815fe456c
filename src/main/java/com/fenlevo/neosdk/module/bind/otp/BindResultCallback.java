/*
 * Result callback handed to BindOtpTask; whatever result it receives, it posts BindSuccessRunnable
 * to the UI thread.
 */
package com.fenlevo.neosdk.module.bind.otp;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.ui.Callback3;

public final class BindResultCallback implements Callback3 {
    public final OtpCheckCallback handler;

    public BindResultCallback(OtpCheckCallback handler) {
        this.handler = handler;
    }

    @Override
    public final void callback(Object result) {
        ThreadUtil.runInUiThread(new BindSuccessRunnable(this));
    }
}
