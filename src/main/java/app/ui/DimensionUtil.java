/*
 * Converts a value in a TypedValue unit to pixels using the activity's display metrics; for
 * example, 10 dip at density 2.0 gives 20.0.
 */
package app.ui;

import android.app.Activity;
import android.util.TypedValue;

public abstract class DimensionUtil {
   public static float toPixels(Activity activity, int unit, float value) {
      return TypedValue.applyDimension(unit, value, activity.getResources().getDisplayMetrics());
   }
}
