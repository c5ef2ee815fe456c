/*
 * Global layout listener that runs on each layout pass. It stores the window's visible display
 * height in the panel's retryCount and the full decor view height in countdown.
 */
package app.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public final class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LoginPanel owner;

    public LayoutHeightListener(LoginPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        // The visible frame leaves out areas covered by system UI, such as the soft keyboard, so
        // it can be smaller than the decor view height.
        this.owner.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int height = rect.height();
        LoginPanel panel = this.owner;
        panel.retryCount = height;
        panel.countdown = panel.activity.getWindow().getDecorView().getHeight();
    }
}
