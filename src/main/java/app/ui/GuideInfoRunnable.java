package app.ui;

import android.view.View;

import com.fenlevo.neosdk.module.guide.data.GuideInfo;

public final class GuideInfoRunnable implements Runnable {
    public final GuideInfoCallback2 owner;
    public final GuideInfo info;

    public GuideInfoRunnable(GuideInfoCallback2 owner, GuideInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void run() {
        // A null info leaves the views unchanged. Otherwise content is shown and the placeholder
        // hidden before the info is rendered.
        if (this.info != null) {
            GuideFragment fragment = owner.owner.adapter;
            fragment.rightDetailLayout.setVisibility(View.VISIBLE);
            fragment.topLayout.setVisibility(View.GONE);
            fragment.onHiddenChanged(true);
            this.owner.owner.adapter.presenter.bindGuideInfo(this.info);
        }
    }
}
