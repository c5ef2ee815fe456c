/*
 * Focus listener whose handler ignores every focus change, gained or lost.
 */
package app.ui;

import android.view.View;

public final class NoopFocusListener implements View.OnFocusChangeListener {
    public NoopFocusListener() {
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

    }
}
