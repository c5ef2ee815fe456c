package com.torbenix.ejoysdk.cutout.strategies;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.torbenix.ejoysdk.cutout.CutoutInfo;
import com.torbenix.ejoysdk.cutout.utils.CutoutLog;
import com.torbenix.ejoysdk.cutout.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 厂商刘海屏方案（Android P 以下）的共同部分：厂商接口只给出竖屏顶部居中的刘海宽高，
 * 这里得出刘海区域（竖屏坐标）和按当前屏幕方向旋转后的安全区域。
 */
abstract class NotchStrategy implements CutoutStrategy {

    /**
     * Whether the maker's interface reports a notch on this device.
     */
    abstract boolean hasNotch(Activity activity);

    /**
     * The notch's {width, height} in pixels, in portrait.
     */
    abstract int[] getNotchSize(Activity activity);

    abstract String tag();

    @Override
    public CutoutInfo getCutoutInfo(Activity activity) {
        if (!hasNotch(activity)) {
            CutoutLog.d(tag(), "no notch");
            return CutoutInfo.getNoCutoutInfo(activity);
        }
        int[] size = getNotchSize(activity);
        if (size == null || size.length < 2 || size[1] <= 0) {
            CutoutLog.d(tag(), "notch size unknown");
            return CutoutInfo.getNoCutoutInfo(activity);
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int portraitWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        int left = (portraitWidth - size[0]) / 2;
        List<Rect> regions = new ArrayList<>();
        regions.add(new Rect(left, 0, left + size[0], size[1]));

        // The portrait insets {left, top, right, bottom} = {0, height, 0, 0} move with the screen:
        // landscape puts the notch on the left, reverse landscape on the right, reverse portrait
        // at the bottom.
        int[] portraitInsets = new int[]{0, size[1], 0, 0};
        int rotate = 0;
        switch (ScreenUtil.getOrientation(activity)) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                rotate = 3;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                rotate = 1;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                rotate = 2;
                break;
        }
        int[] safeInsetArea = new int[4];
        for (int i = 0; i < 4; i++) {
            safeInsetArea[(i + rotate) % 4] = portraitInsets[i];
        }
        CutoutLog.d(tag(), "notch " + size[0] + "x" + size[1]);
        return new CutoutInfo(CutoutInfo.CUTOUT_TYPE_NOTCH, regions, safeInsetArea);
    }
}
