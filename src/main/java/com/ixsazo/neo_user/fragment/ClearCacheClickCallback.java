/*
 * On click, builds an MfaUnbindCallback for the fragment's activity. It then runs a
 * GoogleAuthorizeTask with that activity and callback through ThreadUtil.runInSubThread.
 */
package com.ixsazo.neo_user.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

import app.ui.GoogleAuthorizeTask;
import app.ui.MfaUnbindCallback;
import app.ui.VerifyLoginHelper;

public final class ClearCacheClickCallback implements UserItemClickCallback {
    public final SecretFragment fragment;

    public ClearCacheClickCallback(SecretFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public final void click(View view) {
        VerifyLoginHelper.getInstance().getClass();
        FragmentActivity activity = this.fragment.getActivity();
        // Built on the click thread before the task starts, and bound to the same activity
        // instance the task receives.
        MfaUnbindCallback mfaUnbindCallback = new MfaUnbindCallback(activity);
        VerifyLoginHelper.getInstance().getClass();
        // The work is handed to ThreadUtil.runInSubThread, so click returns without waiting for
        // it. The task is given the callback to report through.
        ThreadUtil.runInSubThread(new GoogleAuthorizeTask(activity, mfaUnbindCallback));
    }
}
