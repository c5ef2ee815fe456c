/*
 * Gesture handling for a TouchImageView: a double tap cycles the zoom around the tap point, and a
 * single tap runs the image's click listener and reports whether the tap landed on the drawn
 * image.
 */
package app.ui;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ZoomGestureListener implements GestureDetector.OnDoubleTapListener {
    public final TouchImageView owner;

    public ZoomGestureListener(TouchImageView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        try {
            float scale = this.owner.getScale();
            float x = event.getX();
            float y = event.getY();
            // Below medium zooms to medium, from medium up to just below max zooms to max, and at
            // or above max returns to min. With min 1, medium 1.75 and max 3, scale 1 goes to
            // 1.75, 2 goes to 3 and 3 goes to 1.
            if (scale < this.owner.mediumScale) {
                this.owner.zoomTo(this.owner.mediumScale, x, y, true);
            } else if (scale < this.owner.mediumScale || scale >= this.owner.maxScale) {
                this.owner.zoomTo(this.owner.minScale, x, y, true);
            } else {
                this.owner.zoomTo(this.owner.maxScale, x, y, true);
            }
            return true;
        } catch (ArrayIndexOutOfBoundsException ignored) {
            return true;
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        // The click listener runs before the hit test, so it fires even for taps outside the
        // image.
        if (this.owner.clickListener != null) {
            this.owner.clickListener.onClick(this.owner.clickTarget);
        }
        this.owner.refresh();
        RectF drawableRect = this.owner.getDisplayRect(this.owner.getDrawMatrix());
        float eventX = event.getX();
        float eventY = event.getY();

        // The result is true only when a display rect exists and contains the tap point.
        if (drawableRect == null) {
            return false;
        }

        if (drawableRect.contains(eventX, eventY)) {
            drawableRect.width();
            drawableRect.height();
            return true;
        }

        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }
}
