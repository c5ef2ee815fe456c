/*
 * Focus listener that ignores every focus change; setting it replaces any focus listener the view
 * had before.
 */
package app.ui;

import android.view.View;

public final class NoopFocusListener2 implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // No implementation
    }
}
