package app.ui;

import android.view.View;

import com.fenlevo.neosdk.module.guide.data.GuideInfo;

/**
 * Runs on the UI thread with the guide details loaded for GuideListFragment.
 */
public final class GuideShowTask2 implements Runnable {
    public final GuideInfo guideInfo;
    public final GuideInfoCallback4 owner;

    public GuideShowTask2(GuideInfoCallback4 owner, GuideInfo guideInfo) {
        this.owner = owner;
        this.guideInfo = guideInfo;
    }

    @Override
    public final void run() {
        // A null result leaves the list showing and the detail panel unchanged.
        if (this.guideInfo != null) {
            GuideListFragment fragment = this.owner.guideListener.owner;
            fragment.detailPanel.setVisibility(View.VISIBLE);
            fragment.homeTop.setVisibility(View.GONE);
            fragment.detailLoader.bindGuideInfo(this.guideInfo);
        }
    }
}
