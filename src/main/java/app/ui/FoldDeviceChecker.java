/*
 * Decides whether the device is a foldable with a large inner screen, using the hinge-angle sensor
 * feature, the window and display widths, and patterns in the build strings. isLargeFoldScreen
 * computes the answer once under a class lock and keeps it in foldCache. It reads its context from
 * appContext, which must be set before the first call.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;


/**
 * 折叠屏检测与逻辑处理
 */
public final class FoldDeviceChecker {
    // 特征关键词（设备模型/名称）
    private static final String[] FOLD_KEYWORDS = {
            "fold", "flip", "razr", "open", "mate x", "mix fold", "magic v"
    };
    public static volatile FoldDeviceChecker instance;
    public static volatile Boolean foldCache;
    public static volatile Context appContext;

    /**
     * Matches the lowercased model, product and device strings against the keyword list, then
     * falls back to pairs of manufacturer and model; null build strings count as empty.
     */
    public static boolean isFoldDevice() {
        String manufacturer = safeToLower(Build.MANUFACTURER);
        String model = safeToLower(Build.MODEL);
        String product = safeToLower(Build.PRODUCT);
        String device = safeToLower(Build.DEVICE);

        for (String keyword : FOLD_KEYWORDS) {
            if (model.contains(keyword) || product.contains(keyword) || device.contains(keyword)) {
                return true;
            }
        }

        return (manufacturer.contains("samsung") && (model.contains("sm-f") || model.contains("sm-g9"))) ||
                (manufacturer.contains("google") && model.contains("pixel fold")) ||
                (manufacturer.contains("huawei") && model.contains("mate x")) ||
                (manufacturer.contains("xiaomi") && model.contains("mix fold")) ||
                (manufacturer.contains("honor") && model.contains("magic v")) ||
                (manufacturer.contains("oneplus") && model.contains("open"));
    }

    public static boolean isLargeFoldScreen() {
        // Double-checked caching: the volatile read skips the lock once a value exists, and the
        // second check stops two racing threads from both computing it.
        if (foldCache != null) return foldCache;
        synchronized (FoldDeviceChecker.class) {
            if (foldCache != null) return foldCache;

            Context ctx = appContext;
            // A missing context caches false, so every later call returns false even if appContext
            // is assigned afterwards.
            if (ctx == null) {
                foldCache = false;
                return false;
            }

            boolean result;

            //有铰链传感器，直接判定
            if (ctx.getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle")) {
                result = true;
            } else {
                //屏幕尺寸与机型特征判定
                result = isLargeScreenWithFoldInfo(ctx) || isFoldDevice();
            }

            foldCache = result;
            return result;
        }
    }

    private static String safeToLower(String s) {
        return s != null ? s.toLowerCase() : "";
    }

    private static boolean isLargeScreenWithFoldInfo(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return false;

        // 通用断点
        float BP_EXPANDED_WIDTH_DP = 720f;

        DisplayMetrics dm = new DisplayMetrics();
        Display d = wm.getDefaultDisplay();
        if (d != null) d.getRealMetrics(dm);

        // androidx.window 1.0.0 computes the maximum metrics of an Activity only; for any context
        // the platform gives them from API 30, and the real display size before that.
        int maxWidthPx = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? wm.getMaximumWindowMetrics().getBounds().width() : dm.widthPixels;

        float maxWidthDp = maxWidthPx / dm.density;
        float winWidthDp = dm.widthPixels / dm.density;

        // Example: a maximum width of 1768 px at density 2.0 is 884 dp, which is above 720, so the
        // result is true only if the display's real width is smaller. Below API 30 both widths
        // come from the same value, so the result is false.
        return maxWidthDp > BP_EXPANDED_WIDTH_DP && winWidthDp < maxWidthDp;
    }
}
