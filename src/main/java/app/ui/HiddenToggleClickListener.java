/*
 * Closes the guide fragment's right detail panel on click and brings back its top bar.
 */
package app.ui;

import android.view.View;

public final class HiddenToggleClickListener implements View.OnClickListener {
    public final GuideFragment owner;

    public HiddenToggleClickListener(GuideFragment guideFragment) {
        this.owner = guideFragment;
    }

    @Override
    public final void onClick(View view) {
        // The detail panel closes and the top bar returns.
        this.owner.rightDetailLayout.setVisibility(View.GONE);
        this.owner.topLayout.setVisibility(View.VISIBLE);
        // onHiddenChanged(false) is called directly, so the fragment runs its becoming-visible
        // logic without any fragment transaction.
        this.owner.onHiddenChanged(false);
    }
}
