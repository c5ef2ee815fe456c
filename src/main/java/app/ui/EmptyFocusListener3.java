/*
 * Focus listener that does nothing, whether focus is gained or lost.
 */
package app.ui;

import android.view.View;

public final class EmptyFocusListener3 implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
