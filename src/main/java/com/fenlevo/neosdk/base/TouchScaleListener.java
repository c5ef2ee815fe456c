/*
 * Gives a press effect by shrinking the stored view on touch-down and restoring full size on up or
 * cancel. The view shrinks to 70% with strongPress and to 95% otherwise.
 */
package com.fenlevo.neosdk.base;

import android.view.MotionEvent;
import android.view.View;

public final class TouchScaleListener implements View.OnTouchListener {
    public final boolean strongPress;
    public final View view;

    public TouchScaleListener(View view, boolean strongPress) {
        this.strongPress = strongPress;
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Action codes 0, 1 and 3 are MotionEvent's DOWN, UP and CANCEL; other actions leave the
        // scale unchanged.
        switch (event.getAction()) {
            case 0: {
                if (strongPress) {
                    view.setScaleX(0.7f);
                    view.setScaleY(0.7f);
                    break;
                }
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            }
            case 3:
            case 1: {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
            }
        }
        // Returning false leaves the touch unconsumed, so the view's click handling still runs.
        return false;
    }
}
