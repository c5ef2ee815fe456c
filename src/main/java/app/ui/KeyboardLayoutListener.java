/*
 * On each layout pass, stores the visible window frame height and the full decor view height on
 * the register dialog.
 */
package app.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    public final EmailRegisterDialog holder;


    public KeyboardLayoutListener(EmailRegisterDialog emailRegisterDialog) {
        this.holder=emailRegisterDialog;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        holder.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The gap between the two is the part of the window hidden from view, e.g. decor height
        // 2000 and visible height 1200 leave 800 px hidden.
        int windowVisibleDisplayFrameHeight = rect.height();
        holder.visibleHeight = windowVisibleDisplayFrameHeight;
        holder.screenHeight = holder.activity.getWindow().getDecorView().getHeight();
    }
}
