/*
 * Called when a code is entered in the MFA view. It starts an OtpVerifyTask on a background thread
 * with the code, the view's secret and account, and the supplied data and extra. MfaVerifyCallback
 * and MfaDismissCallback receive the outcomes.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.ui.OtpCheckListener;
import app.ui.OtpVerifyTask;
import app.ui.VerifyLoginHelper;

public final class OtpCheckCallback implements OtpCheckListener {
    public final MfaCodeViewTask owner;

    public OtpCheckCallback(MfaCodeViewTask owner) {
        this.owner = owner;
    }

    @Override
    public final void otpCheck(String code, String data, String extra) {
        VerifyLoginHelper.getInstance();
        Activity act = this.owner.manager.act;
        MfaVerifyCallback verifyCallback = new MfaVerifyCallback(this);
        MfaDismissCallback dismissCallback = new MfaDismissCallback(this);
        ThreadUtil.runInSubThread(new OtpVerifyTask(act, code, this.owner.secret, this.owner.account, data, extra, verifyCallback, dismissCallback));
    }
}
