/*
 * Runnable that, for a non-null guide, shows the list fragment's detail panel, hides its top panel
 * and has the presenter bind the guide; a null guide does nothing.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.module.guide.data.GuideInfo;

/**
 * Runnable that shows the selected guide in the list's detail panel.
 */
public final class GuideShowTask implements Runnable {
    public final GuideInfoCallback host;
    public final GuideInfo info;

    public GuideShowTask(GuideInfoCallback host, GuideInfo info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void run() {
        if (info != null) {
            GuideListFragment2 fragment = host.owner.owner;
            fragment.detailPanel.setVisibility(View.VISIBLE);
            fragment.topPanel.setVisibility(View.GONE);
            // Tells the fragment it is now hidden once the panels have been switched.
            fragment.onHiddenChanged(true);
            host.owner.owner.presenter.bindGuideInfo(info);
        }
    }
}
