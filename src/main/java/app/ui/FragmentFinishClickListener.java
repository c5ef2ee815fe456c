package app.ui;

import android.view.View;

public final class FragmentFinishClickListener implements View.OnClickListener {
    public final MessageFragment fragment;

    public FragmentFinishClickListener(MessageFragment messageFragment) {
        fragment = messageFragment;
    }

    @Override
    public final void onClick(View v) {
        // Assumes the fragment is still attached, because getActivity() returns null once it is
        // detached.
        this.fragment.getActivity().finish();
    }
}
