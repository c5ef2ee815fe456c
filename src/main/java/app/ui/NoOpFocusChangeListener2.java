/*
 * Focus-change listener whose callback does nothing, whether focus is gained or lost.
 */
package app.ui;

import android.view.View;

/**
 * Empty focus change callback.
 */
public final class NoOpFocusChangeListener2 implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
