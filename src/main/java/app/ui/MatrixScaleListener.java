/*
 * Applies pinch zoom to a TouchImageView, reached through the handler's listener, which must be a
 * ForwardingListener. Each scale event scales the image matrix around the gesture focus. It then
 * shifts the matrix by how far the focus moved since the previous event, so a two-finger drag also
 * pans. onScaleBegin seeds the last focus point that onScale keeps updating.
 */
package app.ui;

import android.view.ScaleGestureDetector;

public final class MatrixScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final TouchGestureHandler target;
    public float lastFocusX;
    public float lastFocusY = 0;

    public MatrixScaleListener(TouchGestureHandler target) {
        this.target = target;
    }


    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // A NaN or infinite factor leaves the matrix untouched and is reported as not handled.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
            return false;
        if (scaleFactor >= 0) {
            MarkerInterface2 listener = target.listener;
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            // Focus movement since the last event. For example, a focus moving from (100, 200) to
            // (110, 195) translates the image by (10, -5).
            float deltaX = detector.getFocusX() - lastFocusX;
            float deltaY = detector.getFocusY() - lastFocusY;
            ForwardingListener forwardingListener8 = (ForwardingListener) listener;
            float currentScale = forwardingListener8.target.getCurrentScale();
            TouchImageView touchImageView8 = forwardingListener8.target;
            // At or above maxScale, only factors below 1 are applied, so the image can still be
            // zoomed out.
            if (currentScale < touchImageView8.maxScale || scaleFactor < 1) {
                touchImageView8.matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                forwardingListener8.target.matrix.postTranslate(deltaX, deltaY);
                forwardingListener8.target.applyMatrix();
            }
            // Updated even when the scale was skipped, so the next pan delta starts from the
            // current focus.
            lastFocusX = detector.getFocusX();
            lastFocusY = detector.getFocusY();
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        lastFocusX = detector.getFocusX();
        lastFocusY = detector.getFocusY();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {

    }
}
