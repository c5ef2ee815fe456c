/*
 * After a layout pass, stretches the text view to at least the scroll view's height, then
 * unregisters itself so this runs only once.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

public final class HeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ScrollView scrollView;
    public final TextView textView;

    public HeightSyncListener(ScrollView scrollView, TextView textView) {
        this.scrollView = scrollView;
        this.textView = textView;
    }

    @Override
    public final void onGlobalLayout() {
        int height = scrollView.getHeight();
        if (textView.getHeight() < height) {
            textView.setHeight(height);
        }

        // The listener is removed even when no resize was needed, so later layout passes leave the
        // height alone.
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
