/*
 * Gesture listener for a TouchImageView that leaves flings unconsumed and forwards long presses on
 * the owner's targetView to its longClickListener.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final TouchImageView owner;

    public LongPressGestureListener(TouchImageView touchImageView) {
        this.owner = touchImageView;
    }

    /**
     * Returning false reports the fling as not handled.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        TouchImageView touchImageView = this.owner;
        // A long press with no listener set is ignored.
        if (touchImageView.longClickListener != null) {
            touchImageView.longClickListener.onLongClick(this.owner.targetView);
        }
    }
}
