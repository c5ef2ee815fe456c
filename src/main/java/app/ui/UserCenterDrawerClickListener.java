/*
 * Opens the user-center drawer on click, but only when the fragment's activity is a
 * NeoUserCenterMainAct. In any other case, including a detached fragment with no activity, the
 * click does nothing.
 */
package app.ui;

import android.view.View;

import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;

public final class UserCenterDrawerClickListener implements View.OnClickListener {

    public final GuideFragment2 fragment;

    public UserCenterDrawerClickListener(GuideFragment2 messageFragment) {
        fragment = messageFragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() instanceof NeoUserCenterMainAct) {
            ((NeoUserCenterMainAct) fragment.getActivity()).openDraw();
        }
    }
}
