/*
 * A Runnable that measures the ServerListPresenter's horizontal scroll view and tells the
 * presenter whether each arrow should show.
 */
package app.ui;

import android.widget.HorizontalScrollView;

// Updates the scroll arrows from the current scroll position
public final class ScrollIndicatorUpdater implements Runnable {
    public final ServerListPresenter scrollHost;

    public ScrollIndicatorUpdater(ServerListPresenter scrollHost) {
        this.scrollHost = scrollHost;
    }

    @Override
    public final void run() {
        HorizontalScrollView scrollView = this.scrollHost.utcScrollView;
        // With no view or no child there is nothing to measure, and the arrows are left as they
        // are.
        if (scrollView != null && scrollView.getChildCount() != 0) {
            int contentWidth = this.scrollHost.utcScrollView.getChildAt(0).getWidth();
            int viewWidth = this.scrollHost.utcScrollView.getWidth();
            // Example: content 1000px wide in a 400px view gives maxScroll 600. At scrollX 0 only
            // the right arrow is on, and at 600 only the left. Content narrower than the view
            // makes maxScroll negative, which turns both off.
            int maxScroll = contentWidth - viewWidth;
            int scrollX = this.scrollHost.utcScrollView.getScrollX();
            boolean canScrollLeft = scrollX > 0;
            boolean canScrollRight = scrollX < maxScroll;
            this.scrollHost.updateLeftArrow(canScrollLeft);
            this.scrollHost.updateRightArrow(canScrollRight);
        }
    }
}
