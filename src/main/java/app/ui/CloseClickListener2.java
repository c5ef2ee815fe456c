/*
 * Click listener that finishes the whole activity hosting its CloseableFragment, not just the
 * fragment.
 */
package app.ui;

import android.view.View;

public final class CloseClickListener2 implements View.OnClickListener {
    public final CloseableFragment owner;

    public CloseClickListener2(CloseableFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.owner.getActivity().finish();
    }
}
