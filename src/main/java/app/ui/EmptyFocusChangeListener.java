/*
 * Focus-change listener whose callback ignores every focus change.
 */
package app.ui;

import android.view.View;

public final class EmptyFocusChangeListener implements View.OnFocusChangeListener {
    @Override public void onFocusChange(View v, boolean hasFocus) {
    }
}
