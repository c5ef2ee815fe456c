package com.fenlevo.neosdk.third.banner;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches the banner's adapter: with one page or none the loop stops, otherwise it restarts, and
 * the indicator is brought up to the new page count.
 */
public class BannerInternalListener extends RecyclerView.AdapterDataObserver {
    private final Banner banner;

    public BannerInternalListener(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void onChanged() {
        banner.stopAutoLoop();
        if (banner.getItemCount() > 1 && banner.autoLoop) {
            banner.postDelayed(banner.loopRunnable, banner.loopTime);
        }
        banner.updateIndicator();
    }
}
