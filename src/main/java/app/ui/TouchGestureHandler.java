/*
 * Turns raw touch events on an image view into pinch scaling, drag panning and flings.
 * onTouchEvent passes each event first to a ScaleGestureDetector wired to MatrixScaleListener,
 * then to handleMotionEvent. handleMotionEvent tracks the active pointer, detects drags past the
 * touch slop, translates the target's matrix while no pinch runs, and decides whether the parent
 * may intercept. On release it starts a FlingRunnable when the velocity is high enough. The target
 * is the ConfigStore reached through the ForwardingListener passed in. pointerIndex is recomputed
 * after every event for use by the next one.
 */
package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public final class TouchGestureHandler {

    public final ScaleGestureDetector scaleDetector;
    /**
     * Both thresholds come from ViewConfiguration as pixel values scaled for the display density.
     */
    public final float minFlingVelocity;
    public final float touchSlop;
    public float lastX;
    public float lastY;
    public boolean isDragging;
    /**
     * -1 means no active pointer. After each event, the index of this pointer, or of pointer id 0
     * when there is none, is stored in pointerIndex.
     */
    public int activePointerId = -1;
    public int pointerIndex = 0;
    /**
     * Obtained on ACTION_DOWN and recycled and cleared on UP or CANCEL, so it is null between
     * gestures.
     */
    public VelocityTracker velocityTracker;
    public final MarkerInterface2 listener;

    public boolean isScaleInProgress() {
        return this.scaleDetector.isInProgress();
    }

    public void handleMotionEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture always starts by tracking the first pointer.
                this.activePointerId = event.getPointerId(0);

                this.velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    this.velocityTracker.addMovement(event);
                }

                // pointerIndex still holds the value computed after the previous event. If that
                // index is invalid for this event, getX throws and the single-pointer getX is used
                // instead.
                try {
                    this.lastX = event.getX(pointerIndex);
                } catch (Exception e) {
                    this.lastX = event.getX();
                }
                try {
                    this.lastY = event.getY(pointerIndex);
                } catch (Exception e) {
                    this.lastY = event.getY();
                }

                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float x;
                try {
                    x = event.getX(pointerIndex);
                } catch (Exception e) {
                    x = event.getX();
                }

                float y;
                try {
                    y = event.getY(pointerIndex);
                } catch (Exception e) {
                    y = event.getY();
                }

                float dx = x - lastX;
                float dy = y - lastY;

                // Once dragging starts it stays on until the next DOWN. For example, with a touch
                // slop of 8, a move of dx 6 and dy 6 gives a distance of about 8.49, which starts
                // the drag.
                if (!isDragging) {
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                // lastX and lastY advance only while dragging. Before the slop is passed, the
                // distance is therefore measured from the down point, not from the previous move.
                if (isDragging) {
                    ForwardingListener forwardingListener = (ForwardingListener) listener;
                    ConfigStore configStore = forwardingListener.target;

                    ScaleGestureDetector detector = configStore.gestureHandler.scaleDetector;
                    // While a pinch is in progress, the translation and parent handling are
                    // skipped, but lastX and lastY still advance below.
                    if (!detector.isInProgress()) {
                        configStore.matrix.postTranslate(dx, dy);
                        configStore.updateMatrix();

                        ViewParent parent = configStore.imageView.getParent();
                        if (configStore.scrollEnabled && !configStore.gestureHandler.scaleDetector.isInProgress()
                                && !forwardingListener.target.isAnimating) {
                            int hEdge = forwardingListener.target.horizontalEdge;
                            int vEdge = forwardingListener.target.verticalEdge;
                            // scrollAction is fixed at 2 and only compared with hEdge.
                            int scrollAction = 2;

                            // Let the parent take over the drag when it pushes against an edge state
                            if (!((scrollAction != hEdge
                                            && (0 != hEdge || !(dx >= 1.0F))
                                            && (1 != hEdge || !(dx <= -1.0F)))
                                    && ((0 != vEdge || !(dy >= 1.0F)) && (1 != vEdge || !(dy <= -1.0F))))) {
                                // For example, hEdge 0 with dx 5 makes the condition true and lets
                                // the parent intercept. An hEdge of 2 gives the same result for
                                // any dx, and so does vEdge 0 with dy of at least 1.
                                if (null != parent) {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        } else if (null != parent) {
                            // When scrolling is off or the target is animating, the parent is told
                            // not to intercept, which keeps the drag in this view.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                // A fling needs both an active drag and a live tracker.
                // computeCurrentVelocity(1000) gives velocities in pixels per second.
                if (isDragging && null != velocityTracker) {
                    try {
                        lastX = event.getX(pointerIndex);
                    } catch (Exception e) {
                        lastX = event.getX();
                    }
                    try {
                        lastY = event.getY(pointerIndex);
                    } catch (Exception e) {
                        lastY = event.getY();
                    }

                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);

                    float vX = velocityTracker.getXVelocity();
                    float vY = velocityTracker.getYVelocity();

                    // For example, with a minimum fling velocity of 50, vX -120 and vY 30 give a
                    // largest magnitude of 120, which starts a fling.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        ForwardingListener flingListener = (ForwardingListener) listener;
                        ConfigStore configStore = flingListener.target;
                        // A new FlingRunnable replaces the stored one. It is given the view size
                        // without padding and the negated velocities, then posted to the image
                        // view.
                        configStore.flingRunnable = new FlingRunnable(configStore, configStore.imageView.getContext());
                        FlingRunnable flingRunnable = configStore.flingRunnable;
                        View view = configStore.imageView;

                        int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                        int viewHeight = flingListener.target.imageView.getHeight()
                                - flingListener.target.imageView.getPaddingTop()
                                - flingListener.target.imageView.getPaddingBottom();
                        flingRunnable.fling(viewWidth, viewHeight, (int) (-vX), (int) (-vY));
                        configStore.imageView.post(configStore.flingRunnable);
                    }
                }

                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The lifted pointer's index is taken from the pointer-index bits of the action.
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (event.getPointerId(pointerIndex) == activePointerId) {
                    // If the active pointer lifts, tracking moves to index 1 or 0, whichever was
                    // not lifted. The last position resets to that pointer so the next move does
                    // not jump.
                    int newIndex = 0 == pointerIndex ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;

            default:
                break;
        }

        // findPointerIndex returns -1 when the id is absent. The try/catch fallbacks in the next
        // event absorb that value.
        int activeId = -1 != activePointerId ? activePointerId : 0;
        pointerIndex = event.findPointerIndex(activeId);
    }

    public TouchGestureHandler(Context context, ForwardingListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        MatrixScaleListener scaleListener = new MatrixScaleListener(this);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    /**
     * An IllegalArgumentException from the detector or the handler is swallowed, and true is
     * returned in every case.
     */
    public boolean onTouchEvent(MotionEvent event) {
        try {
            scaleDetector.onTouchEvent(event);
            handleMotionEvent(event);
        } catch (IllegalArgumentException ignore) {
        }
        return true;
    }
}
