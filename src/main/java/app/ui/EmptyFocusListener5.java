/*
 * Focus listener that ignores every focus change.
 */
package app.ui;

import android.view.View;

public final class EmptyFocusListener5 implements View.OnFocusChangeListener {
   public EmptyFocusListener5() {
   }

   @Override
   public final void onFocusChange(View v, boolean hasFocus) {
   }
}
