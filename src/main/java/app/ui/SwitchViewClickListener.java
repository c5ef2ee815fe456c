/*
 * On click, hides the fragment's detail panel, shows its top panel and calls
 * onHiddenChanged(false), the Fragment callback for becoming visible.
 */
package app.ui;

import android.view.View;

public final class SwitchViewClickListener implements View.OnClickListener {
    public final GuideListFragment2 owner;

    public SwitchViewClickListener(GuideListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        GuideListFragment2 owner = this.owner;
        owner.detailPanel.setVisibility(View.GONE);
        owner.topPanel.setVisibility(View.VISIBLE);
        owner.onHiddenChanged(false);
    }
}
