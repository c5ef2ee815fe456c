/*
 * Focus listener that ignores every focus change, for views that require one.
 */
package app.ui;

import android.view.View;

public final class NoOpFocusListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // intentionally empty
    }
}
