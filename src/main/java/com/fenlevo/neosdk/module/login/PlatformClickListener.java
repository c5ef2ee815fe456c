/*
 * Each click starts an authorization task. The listener takes the activity two owner links up and
 * runs GoogleAuthorizeTask3 on a sub thread with a new EmptyStringCallback.
 */
package com.fenlevo.neosdk.module.login;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import app.ui.EmptyStringCallback;
import app.ui.GoogleAuthorizeTask3;
import app.ui.VerifyLoginHelper;

public final class PlatformClickListener implements View.OnClickListener {

    public final BindOtpTitleUpdater owner;

    public PlatformClickListener(BindOtpTitleUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        VerifyLoginHelper helper = VerifyLoginHelper.getInstance();
        Activity context = owner.owner.activity;
        EmptyStringCallback callback = new EmptyStringCallback();
        // runInSubThread runs the authorization work on a different thread from the click handler.
        ThreadUtil.runInSubThread(new GoogleAuthorizeTask3(context, callback));
    }
}
