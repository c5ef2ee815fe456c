/*
 * Opens the user-center drawer on click; a detached fragment returns a null activity, fails the
 * instanceof check, and nothing happens.
 */
package app.ui;

import android.view.View;

import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;

public  final class DrawerOpenClickListener2 implements View.OnClickListener {
    
    public final AccountFragment fragment;

    public DrawerOpenClickListener2(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() instanceof NeoUserCenterMainAct) {
            ((NeoUserCenterMainAct) fragment.getActivity()).openDraw();
        }
    }
}
