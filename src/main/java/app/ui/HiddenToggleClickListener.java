package app.ui;

import android.view.View;

public final class HiddenToggleClickListener implements View.OnClickListener {
    public final GuideFragment owner;

    public HiddenToggleClickListener(GuideFragment guideFragment) {
        this.owner = guideFragment;
    }

    @Override
    public final void onClick(View view) {
        // 8 is GONE and 0 is VISIBLE; the detail panel closes and the top bar returns.
        this.owner.rightDetailLayout.setVisibility(8);
        this.owner.topLayout.setVisibility(0);
        this.owner.onHiddenChanged(false);
    }
}
