/*
 * On click, runs SecureSettingApi.checkSecureSetting for the fragment's activity, with null as the
 * second argument.
 */
package com.ixsazo.neo_user.fragment;

import android.view.View;

import com.fenlevo.neosdk.callback.UserItemClickCallback;

import app.ui.SecureSettingApi;

public final class SingletonClickCallback implements UserItemClickCallback {
    public final SecretFragment fragment;

    public SingletonClickCallback(SecretFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public final void click(View view) {
        // The shared instance is created on the first click and reused by every later one.
        if (SecureSettingApi.instance == null) {
            SecureSettingApi.instance = new SecureSettingApi();
        }
        SecureSettingApi.instance.checkSecureSetting(this.fragment.getActivity(), null);
    }
}
