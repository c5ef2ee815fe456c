/*
 * Click listener for a WalletFragment. It opens the drawer of the hosting activity only when that
 * activity is a NeoUserCenterMainAct. Otherwise the click does nothing, and that includes a
 * detached fragment whose getActivity returns null.
 */
package app.ui;

import android.view.View;

import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;

public final class DrawerOpenClickListener implements View.OnClickListener {
    public final WalletFragment fragment;

    public DrawerOpenClickListener(WalletFragment walletFragment) {
        this.fragment = walletFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() instanceof NeoUserCenterMainAct) {
            ((NeoUserCenterMainAct) fragment.getActivity()).openDraw();
        }
    }
}
