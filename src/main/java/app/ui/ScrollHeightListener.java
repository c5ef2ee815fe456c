/*
 * After the scroll view is laid out, stretches the text view to at least the scroll view's height,
 * then removes itself so this happens once.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

public final class ScrollHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ScrollView scrollView;
    public final TextView textView;

    public ScrollHeightListener(ScrollView scrollView, TextView textView) {
        this.scrollView = scrollView;
        this.textView = textView;
    }

    @Override
    public final void onGlobalLayout() {
        int scrollViewHeight = this.scrollView.getHeight();
        // A 300px text view in a 500px scroll view grows to 500px, while a 700px one is left
        // unchanged.
        if (this.textView.getHeight() < scrollViewHeight) {
            this.textView.setHeight(scrollViewHeight);
        }
        this.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
