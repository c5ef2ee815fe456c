/*
 * Reads the cutout from the system's DisplayCutout on the decor view's root insets and turns it
 * into a notch-type CutoutInfo. When the insets or the cutout are missing, it returns the
 * no-cutout info instead.
 */
package com.torbenix.ejoysdk.cutout.strategies;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.torbenix.ejoysdk.cutout.CutoutInfo;
import com.torbenix.ejoysdk.cutout.utils.CutoutLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Android P 及以上的系统挖孔接口 DisplayCutout。区域和安全区域已是当前屏幕方向下的值。
 */
@TargetApi(Build.VERSION_CODES.P)
public class GoogleStrategy implements CutoutStrategy {
    private static final String TAG = "GoogleStrategy";

    /**
     * Needs the window to be attached: before that, or on a screen without a cutout, there is
     * none to report.
     */
    @Override
    public CutoutInfo getCutoutInfo(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            CutoutLog.d(TAG, "no display cutout");
            return CutoutInfo.getNoCutoutInfo(activity);
        }
        // Copied into a new list, so the CutoutInfo holds a list of its own.
        List<Rect> regions = new ArrayList<>(cutout.getBoundingRects());
        // The order left, top, right, bottom matches the layout of CutoutInfo's safe inset area.
        int[] safeInsetArea = new int[]{cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                cutout.getSafeInsetRight(), cutout.getSafeInsetBottom()};
        CutoutLog.d(TAG, "display cutout regions: " + regions);
        return new CutoutInfo(CutoutInfo.CUTOUT_TYPE_NOTCH, regions, safeInsetArea);
    }
}
