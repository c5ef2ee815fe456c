/*
 * Animates an inertial pan of a TouchImageView's matrix. fling derives the scroll range from the
 * owner's display rectangle, seeds lastX and lastY, and starts an OverScroller. run then advances
 * it one frame, translates and applies the owner's matrix by the change since the last frame, and
 * reposts itself until the scroller finishes. stopFling forces the scroller finished, so the next
 * run does nothing.
 */
package app.ui;

import android.content.Context;
import android.graphics.RectF;
import android.widget.OverScroller;

public final class FlingRunnable implements Runnable {
    public final OverScroller scroller;
    public int lastX;
    public int lastY;
    public final TouchImageView owner;

    public FlingRunnable(TouchImageView imageView, Context context) {
        owner = imageView;
        scroller = new OverScroller(context);
    }

    public final void stopFling() {
        scroller.forceFinished(true);
    }

    @Override
    public final void run() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int currentX = scroller.getCurrX();
            int currentY = scroller.getCurrY();
            // Scroller offsets rise as content moves left, so the delta is reversed: going from
            // 100 to 130 translates the image by -30.
            owner.matrix.postTranslate(lastX - currentX, lastY - currentY);
            owner.applyMatrix();
            lastX = currentX;
            lastY = currentY;
            AnimationUtil.postAnimation(owner.imageView, this);
        }
    }

    public final void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
        TouchImageView owner = this.owner;
        owner.fixTranslation();
        RectF currentRect = owner.getDisplayRect(owner.getCurrentMatrix());
        if (currentRect != null) {
            int startX = Math.round(-currentRect.left);
            int minX;
            int maxX;
            // Only an image wider than the view can fling sideways: 1500 wide in a 1000 view gives
            // range 0 to 500; otherwise min and max equal the start, pinning X.
            if ((float) viewWidth < currentRect.width()) {
                maxX = Math.round(currentRect.width() - (float) viewWidth);
                minX = 0;
            } else {
                maxX = startX;
                minX = startX;
            }

            int startY = Math.round(-currentRect.top);
            int minY;
            int maxY;
            if ((float) viewHeight < currentRect.height()) {
                maxY = Math.round(currentRect.height() - (float) viewHeight);
                minY = 0;
            } else {
                maxY = startY;
                minY = startY;
            }

            this.lastX = startX;
            this.lastY = startY;
            if (startX != maxX || startY != maxY) {
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }

        }
    }
}
