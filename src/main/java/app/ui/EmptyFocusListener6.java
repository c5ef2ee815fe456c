/*
 * Focus listener that ignores every focus change.
 */
package app.ui;

import android.view.View;

public final class EmptyFocusListener6 implements View.OnFocusChangeListener {

  @Override
  public void onFocusChange(View view, boolean hasFocus) {}
}
