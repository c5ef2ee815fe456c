/*
 * Selects the all tab of the guide dialog. If that tab is not already selected, it shows child
 * fragment 0, swaps the layout widths of the all and mine tabs, and refreshes their backgrounds.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SwapWidthClickListener implements View.OnClickListener {
    public final GuideDialogFragment owner;

    public SwapWidthClickListener(GuideDialogFragment guideDialogFragment) {
        this.owner = guideDialogFragment;
    }

    @Override
    public final void onClick(View v) {
        GuideDialogFragment guideDialogFragment = this.owner;
        TextView selectedTab = guideDialogFragment.selectedTab;
        TextView allTab = guideDialogFragment.allTab;
        // Returning early stops repeated clicks on the selected tab from swapping the widths back.
        if (selectedTab == allTab) {
            return;
        }
        guideDialogFragment.selectedTab = allTab;
        guideDialogFragment.showChildFragment(0);
        GuideDialogFragment guideDialogFragment3 = this.owner;
        ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) guideDialogFragment3.allTab.getLayoutParams();
        ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) guideDialogFragment3.mineTab.getLayoutParams();
        // The widths are exchanged, so an all tab of 200 and a mine tab of 300 become 300 and 200.
        int tempWidth = leftParams.width;
        leftParams.width = rightParams.width;
        rightParams.width = tempWidth;
        // Setting the params again makes each tab request a new layout with its changed width.
        guideDialogFragment3.allTab.setLayoutParams(leftParams);
        guideDialogFragment3.mineTab.setLayoutParams(rightParams);
        guideDialogFragment3.updateTabBackgrounds();
    }
}
