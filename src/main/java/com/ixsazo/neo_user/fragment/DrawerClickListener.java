/*
 * On click, asks the hosting NeoUserCenterMainAct to open its drawer.
 */
package com.ixsazo.neo_user.fragment;

import android.view.View;

import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;

public final class DrawerClickListener implements View.OnClickListener {
    public final SecretFragment fragment;

    public DrawerClickListener(SecretFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public final void onClick(View view) {
        SecretFragment userCenterFragment = this.fragment;
        // When the fragment sits in any other activity, or is detached so that getActivity() is
        // null, instanceof is false and the click does nothing.
        if (userCenterFragment.getActivity() instanceof NeoUserCenterMainAct) {
            ((NeoUserCenterMainAct) userCenterFragment.getActivity()).openDraw();
        }
    }
}
