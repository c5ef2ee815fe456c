/*
 * Handles a user-item click by starting DeviceListAct from the owning fragment, with the
 * fragment's activity as the Intent context. The clicked view is ignored.
 */
package com.ixsazo.neo_user.fragment;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.DeviceListAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class DeviceListClickCallback implements UserItemClickCallback {
    public final SecretFragment fragment;

    public DeviceListClickCallback(SecretFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public final void click(View view) {
        SecretFragment userCenterFragment = this.fragment;
        // getActivity() is read when the click arrives, so the fragment must still be attached
        // then.
        userCenterFragment.startActivity(new Intent(userCenterFragment.getActivity(), DeviceListAct.class));
    }
}
