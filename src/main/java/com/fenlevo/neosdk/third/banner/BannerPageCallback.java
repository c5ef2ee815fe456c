package com.fenlevo.neosdk.third.banner;

import androidx.viewpager2.widget.ViewPager2;

import com.fenlevo.neosdk.third.banner.indicator.BaseIndicator;

import app.ui.DisplayUtil;

/**
 * Keeps the infinite loop seamless and the indicator on the current page. When a scroll settles
 * on one of the two extra end pages, the pager jumps without animation to the real page it
 * stands for.
 */
public class BannerPageCallback extends ViewPager2.OnPageChangeCallback {
    private final Banner banner;
    private int tempPosition = -1;
    private boolean isScrolled;

    public BannerPageCallback(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageSelected(int position) {
        if (isScrolled) {
            tempPosition = position;
        }
        if (banner.getIndicator() instanceof BaseIndicator) {
            BaseIndicator indicator = (BaseIndicator) banner.getIndicator();
            indicator.config.currentPosition = DisplayUtil.cycleIndex(position, banner.getRealCount(), banner.infiniteLoop);
            indicator.invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_SETTLING) {
            isScrolled = true;
        } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
            isScrolled = false;
            if (tempPosition != -1 && banner.infiniteLoop) {
                if (tempPosition == 0) {
                    banner.getViewPager2().setCurrentItem(banner.getRealCount(), false);
                } else if (tempPosition == banner.getItemCount() - 1) {
                    banner.getViewPager2().setCurrentItem(1, false);
                }
            }
        }
    }
}
