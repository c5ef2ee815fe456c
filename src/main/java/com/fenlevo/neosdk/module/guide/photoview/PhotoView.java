/*
 * The drawn transform is two matrices composed: baseMatrix fits the drawable centered inside the
 * view, and zoomMatrix adds the user's zoom and pan in view coordinates. scale mirrors the zoom
 * held in zoomMatrix and gates panning and touch interception. A new drawable or view size throws
 * away any zoom and refits.
 */
package com.fenlevo.neosdk.module.guide.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for the full-size guide pictures: the image starts fitted to the view; two fingers
 * zoom it (up to MAX_SCALE), one finger moves the zoomed image, a double tap zooms in or back.
 */
public class PhotoView extends AppCompatImageView {
    /**
     * Cap for pinching, relative to the fitted size; a double tap only goes to 2.
     */
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The clamped target is turned back into a step from the current scale. Example:
                // scale 2 with gesture 2 gives min(3, 4) = 3, step 1.5, scale 3; scale 1.2 with
                // gesture 0.5 gives max(1, 0.6) = 1, step 1/1.2.
                float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                // Scaling about the focus keeps the point between the fingers in place.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= 1f) {
                    return false;
                }
                // The distances are old minus new position, so they are negated to move the image
                // with the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 goes back to fit; from 1 the image doubles around the tapped
                // point, a step of 2 / 1.
                float target = scale > 1f ? 1f : 2f;
                if (target == 1f) {
                    zoomMatrix.reset();
                } else {
                    zoomMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                }
                scale = target;
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // the ImageView constructor may set a drawable before the matrices exist
        if (zoomMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector call stands left of ||, so it sees every event even when the scale
        // detector handled it.
        handled = gestureDetector.onTouchEvent(event) || handled;
        // while zoomed the picture keeps the touch from the pager around it
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        return handled || super.onTouchEvent(event);
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        scale = 1f;
        zoomMatrix.reset();
        baseMatrix.reset();
        // Without a laid-out view or an intrinsic size, such as a ColorDrawable's -1, the base
        // stays identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Example: a 1000x500 image in a 500x500 view scales by 0.5 to 500x250 and shifts down
            // 125.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // Base first, zoom second, so zoom works in view coordinates, the same ones the touch
        // focus points use.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}
