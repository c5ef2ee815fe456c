package com.fenlevo.neosdk.third.banner;

/**
 * Moves the banner one page on and schedules itself again after loopTime, while auto-looping is on
 * and there is more than one page.
 */
public class AutoLoopTask implements Runnable {
    private final Banner banner;

    public AutoLoopTask(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        if (banner.autoLoop) {
            int count = banner.getItemCount();
            if (count <= 1) {
                return;
            }
            int next = (banner.getCurrentItem() + 1) % count;
            banner.getViewPager2().setCurrentItem(next);
            banner.postDelayed(this, banner.loopTime);
        }
    }
}
