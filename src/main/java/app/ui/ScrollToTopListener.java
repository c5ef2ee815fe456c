/*
 * Smoothly scrolls the given ScrollView back to its top-left position (0, 0) whenever the attached
 * view is clicked.
 */
package app.ui;

import android.view.View;
import android.widget.ScrollView;

public final class ScrollToTopListener implements View.OnClickListener {
    public final ScrollView scrollView;

    public ScrollToTopListener(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        this.scrollView.smoothScrollTo(0, 0);
    }
}
