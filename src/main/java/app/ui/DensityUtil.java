package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;

/**
 * Size and screen helpers. Every dp conversion uses the metrics of the given context; dp(float)
 * uses the system metrics (DisplayUtil).
 */
public abstract class DensityUtil {

    /**
     * unit is a TypedValue COMPLEX_UNIT_* constant (1 is dip).
     */
    public static float toPixels(Activity activity, int unit, float value) {
        return DimensionUtil.toPixels(activity, unit, value);
    }

    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    /**
     * dp to px, truncated to int.
     */
    public static int toPixels(Context context, float dp) {
        return (int) applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    /**
     * dp to px, truncated to int.
     */
    public static int dpToPx(Context context, float dp) {
        return toPixels(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toDp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(float dp) {
        return DisplayUtil.dpToPx(dp);
    }

    /**
     * Screen size class large or xlarge (DeviceUtil.isTabletLayout).
     */
    public static boolean isTablet(Context context) {
        return DeviceUtil.isTabletLayout(context);
    }

    public static boolean isPad(Context context) {
        return isTablet(context);
    }

    public static boolean isLargeScreen(Context context) {
        return isTablet(context);
    }

    public static boolean isWideScreen(Context context) {
        return isTablet(context);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
