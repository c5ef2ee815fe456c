package app.ui;

import android.view.View;

/**
 * Focus-change listener that does nothing.
 */
public final class NoOpFocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Ignores every focus change; setting it replaces any earlier listener on the view.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
