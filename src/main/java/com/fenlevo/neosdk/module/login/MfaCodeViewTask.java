/*
 * Builds a NeoMFACodeView on the manager's activity from the captured account, secret, verify
 * type, page key and extra, stores it in the manager's neoMFACodeView field, and shows it. The
 * OtpCheckCallback passed in reads this task's account and secret back when a code is submitted.
 */
package com.fenlevo.neosdk.module.login;

import com.ixsazo.neo_ui.compontent.mfa.NeoMFACodeView;

public final class MfaCodeViewTask implements Runnable {
    public final LoginManager manager;
    public final String account;
    public final String secret;
    public final String verifyType;
    public final String pageKey;
    public final String extra;

    public MfaCodeViewTask(LoginManager manager, String account, String secret, String verifyType, String pageKey, String extra) {
        this.manager = manager;
        this.account = account;
        this.secret = secret;
        this.verifyType = verifyType;
        this.pageKey = pageKey;
        this.extra = extra;
    }

    @Override
    public final void run() {
        this.manager.neoMFACodeView = new NeoMFACodeView(this.manager.act, this.account, this.secret, this.verifyType, this.pageKey, this.extra, new OtpCheckCallback(this));
        this.manager.neoMFACodeView.show();
    }
}
