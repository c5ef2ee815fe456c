/*
 * Connects the MFA bind dialog to the bind request by starting BindOtpTask on a worker thread with
 * the activity, entered text, value and a result callback.
 */
package com.fenlevo.neosdk.module.bind.otp;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.ui.BindOtpTask;
import app.ui.OtpCheckListener;
import app.ui.VerifyLoginHelper;

public final class OtpCheckCallback implements OtpCheckListener {
    public final ShowMfaListener bindClickListener;

    public OtpCheckCallback(ShowMfaListener bindClickListener) {
        this.bindClickListener = bindClickListener;
    }

    @Override
    public final void otpCheck(String value, String extra, String editText) {
        VerifyLoginHelper helper = VerifyLoginHelper.getInstance();
        OtpBindActivity activity = this.bindClickListener.activity;
        // The result callback keeps this object so BindSuccessRunnable can walk back to the
        // activity and its dialog; note that editText is passed before value.
        BindResultCallback resultCallback = new BindResultCallback(this);
        helper.getClass();
        // 在子线程提交绑定请求
        ThreadUtil.runInSubThread(new BindOtpTask(activity, editText, value, resultCallback));
    }
}
