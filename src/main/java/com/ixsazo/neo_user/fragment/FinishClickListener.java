/*
 * Closes the fragment's host activity on click. getActivity() is read at click time, so the
 * fragment must still be attached then.
 */
package com.ixsazo.neo_user.fragment;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final SecretFragment fragment;

    public FinishClickListener(SecretFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
