/*
 * Opens the drawer of the hosting user-center activity on click; if the fragment is detached or
 * hosted by another activity, the click does nothing.
 */
package app.ui;

import android.view.View;

import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;

public final class OpenDrawerClickListener implements View.OnClickListener {
    public final MessageFragment2 fragment;

    public OpenDrawerClickListener(MessageFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.getActivity() instanceof NeoUserCenterMainAct) {
            ((NeoUserCenterMainAct) fragment.getActivity()).openDraw();
        }
    }
}
