package app.ui;

import com.fenlevo.neosdk.module.guide.data.GuideInfo;

/**
 * Runs on the UI thread with the guide details loaded for GuideFragment.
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
        // A null result leaves the loading layout showing and the detail group unchanged.
        if (this.guideInfo != null) {
            GuideFragment fragment = this.owner.fragment;
            // 0 is View.VISIBLE and 8 is View.GONE.
            fragment.binding.groupDetailInfo.setVisibility(0);
            fragment.binding.loadingLayout.setVisibility(8);
            fragment.binding.detailView.bindGuideInfo(this.guideInfo);
        }
    }
}
