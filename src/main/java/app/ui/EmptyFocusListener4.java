/*
 * Focus listener whose callback does nothing on any focus change.
 */
package app.ui;

import android.view.View;

public final class EmptyFocusListener4 implements android.view.View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
