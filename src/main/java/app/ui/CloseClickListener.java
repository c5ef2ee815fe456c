/*
 * Finishes the activity hosting the given account fragment when the view is clicked.
 */
package app.ui;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final AccountFragment fragment;

    public CloseClickListener(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
