/*
 * Switches the dialog to the mine tab: unless it is already selected, it marks mineTab selected,
 * shows child fragment 1, swaps the two tabs' widths and refreshes their backgrounds.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TabSwapClickListener implements View.OnClickListener {

    public final GuideDialogFragment tabHolder;

    public TabSwapClickListener(GuideDialogFragment guideDialogFragment) {
        this.tabHolder = guideDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        GuideDialogFragment tabHolder = this.tabHolder;

        TextView selectedTab = tabHolder.selectedTab;
        TextView mineTab = this.tabHolder.mineTab;
        // Returning early when mine is already selected keeps a second click from swapping the
        // widths back.
        if (selectedTab == mineTab) {
            return;
        }
        tabHolder.selectedTab = mineTab;
        this.tabHolder.showChildFragment(1);

        // Swap the widths of the two tabs
        ConstraintLayout.LayoutParams allLayoutParams = (ConstraintLayout.LayoutParams) this.tabHolder.allTab.getLayoutParams();
        ConstraintLayout.LayoutParams mineLayoutParams = (ConstraintLayout.LayoutParams) this.tabHolder.mineTab.getLayoutParams();
        // The widths trade places, e.g. all 300 and mine 200 become 200 and 300; setLayoutParams
        // is called again so the new widths take effect.
        int width = allLayoutParams.width;
        allLayoutParams.width = mineLayoutParams.width;
        mineLayoutParams.width = width;
        this.tabHolder.allTab.setLayoutParams(allLayoutParams);
        this.tabHolder.mineTab.setLayoutParams(mineLayoutParams);

        this.tabHolder.updateTabBackgrounds();
    }

}
