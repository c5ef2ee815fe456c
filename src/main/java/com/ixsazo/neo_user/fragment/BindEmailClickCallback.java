/*
 * Handles a user-item click by starting BindEmailAct from the owning fragment, with the fragment's
 * activity as the Intent context. The clicked view is ignored.
 */
package com.ixsazo.neo_user.fragment;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.BindEmailAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class BindEmailClickCallback implements UserItemClickCallback {
    public final SecretFragment fragment;

    public BindEmailClickCallback(SecretFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public final void click(View view) {
        SecretFragment userCenterFragment = this.fragment;
        // getActivity() is read when the click arrives, so the fragment must still be attached
        // then.
        userCenterFragment.startActivity(new Intent(userCenterFragment.getActivity(), BindEmailAct.class));
    }
}
