package app.ui;

import android.view.View;

/**
 * Supplies an indicator view together with the ThemeConstants config that goes with it.
 */
public interface IndicatorProvider {
  View getIndicatorView();

  ThemeConstants getIndicatorConfig();
}
