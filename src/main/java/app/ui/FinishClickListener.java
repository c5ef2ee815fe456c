/*
 * A click on the bound view finishes the Activity that hosts the given WalletFragment.
 */
package app.ui;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final WalletFragment fragment;

    public FinishClickListener(WalletFragment WalletFragment) {
        fragment = WalletFragment;
    }

    @Override
    public final void onClick(View v) {
        // getActivity() is read at click time, so the fragment must still be attached when the
        // click happens.
        fragment.getActivity().finish();
    }
}
