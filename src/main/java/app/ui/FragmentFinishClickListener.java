/*
 * Closes the host activity of the given fragment when the view is clicked.
 */
package app.ui;

import android.view.View;

public final class FragmentFinishClickListener implements View.OnClickListener {
    public final GuideFragment2 fragment;

    public FragmentFinishClickListener(GuideFragment2 messageFragment) {
        fragment = messageFragment;
    }

    @Override
    public final void onClick(View v) {
        // getActivity returns null once the fragment is detached, so the fragment must still be
        // attached at click time.
        this.fragment.getActivity().finish();
    }
}
