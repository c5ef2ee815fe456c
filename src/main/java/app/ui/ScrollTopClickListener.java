/*
 * On any click, animates the given ScrollView back to its top-left origin with smoothScrollTo(0,
 * 0).
 */
package app.ui;

import android.view.View;
import android.widget.ScrollView;

public final class ScrollTopClickListener implements View.OnClickListener {
    public final ScrollView scrollView;

    public ScrollTopClickListener(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onClick(View view) {
        scrollView.smoothScrollTo(0, 0);
    }
}
