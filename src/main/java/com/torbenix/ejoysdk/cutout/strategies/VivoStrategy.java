/*
 * vivo notch lookup for NotchStrategy. Presence comes from a reflective static call on the system
 * feature class with the notch feature bit, and the size is a fixed dp size turned into pixels.
 */
package com.torbenix.ejoysdk.cutout.strategies;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * vivo 刘海屏：android.util.FtFeature.isFeatureSupport(0x20)，刘海为 100dp x 27dp
 */
public class VivoStrategy extends NotchStrategy {
    private static final String TAG = "VivoStrategy";
    private static final int FEATURE_NOTCH = 0x00000020;
    private static final int NOTCH_WIDTH_DP = 100;
    private static final int NOTCH_HEIGHT_DP = 27;

    @Override
    boolean hasNotch(Activity activity) {
        try {
            Class<?> feature = activity.getClassLoader().loadClass("android.util.FtFeature");
            Method method = feature.getMethod("isFeatureSupport", int.class);
            // Any reflection failure counts as no notch.
            return (Boolean) method.invoke(feature, FEATURE_NOTCH);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    int[] getNotchSize(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 3 the size is 300
        // by 81.
        return new int[]{(int) (NOTCH_WIDTH_DP * density + 0.5f), (int) (NOTCH_HEIGHT_DP * density + 0.5f)};
    }

    @Override
    String tag() {
        return TAG;
    }
}
