/*
 * Converts design sizes into pixels, scaled by the shorter side of the screen against a 1080-pixel
 * reference.
 */
package app.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public abstract class ScreenAdapter {
  public static int screenWidth;
  public static int screenHeight;
  public static boolean initialized;

  public static int scaleToScreen(final Context context, final int width) {
    final WindowManager wm =
         ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    final DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    final int screenWidth = dm.widthPixels;

    final WindowManager wm2 =
         ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    final DisplayMetrics dm2 = new DisplayMetrics();
    wm2.getDefaultDisplay().getMetrics(dm2);

    // The shorter side is used, so rotation does not change the result: on a 720x1280 screen,
    // width 100 maps to round(100*720/1080)=67.
    final int shortScreenWidth = Math.min(screenWidth, dm2.heightPixels);

    return Math.round(width * (shortScreenWidth / 1080.0f));
  }

  public static int scaleSize(final float size) {
    float ddd = size;

    ddd = ddd * 900 / 340;

    float s = ddd / 1080;

    // Reads the static screenWidth and screenHeight, which stay 0 until set, giving 0; once set,
    // size 340 becomes 900 when the shorter side is 1080, and the cast truncates any fraction.
    int ss = (int) (s * Math.min(screenWidth, screenHeight));

    return ss;
  }
}
