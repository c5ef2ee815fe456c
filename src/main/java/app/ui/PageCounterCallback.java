/*
 * Keeps the host dialog's title showing the selected page as a 1-based counter; position 2 of 5
 * images shows "3/5".
 */
package app.ui;

import androidx.viewpager2.widget.ViewPager2;

public final class PageCounterCallback extends ViewPager2.OnPageChangeCallback {
    public final GuidePictureDialog host;

    public PageCounterCallback(GuidePictureDialog host) {
        this.host = host;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        host.titleView.setText((position + 1) + "/" + host.imageUrls.size());
    }
}
