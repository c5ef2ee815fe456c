package app.ui;

import android.view.View;

/**
 * Supplies an indicator view together with the IndicatorConfig that goes with it.
 */
public interface IndicatorProvider {
  View getIndicatorView();

  IndicatorConfig getIndicatorConfig();
}
