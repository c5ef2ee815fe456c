/*
 * Click listener that finishes the activity returned by its owner whenever an attached view is
 * clicked.
 */
package app.ui;

import android.view.View;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final ActivityOwner owner;

    public CloseActivityClickListener(ActivityOwner owner) {
        this.owner = owner;
    }

    @Override public void onClick(View v) {
        owner.getActivity().finish();
    }
}
