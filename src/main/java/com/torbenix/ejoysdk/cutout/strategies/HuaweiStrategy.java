/*
 * Huawei notch lookup for NotchStrategy. Both hooks load the maker's notch utility class by
 * reflection and call its static methods hasNotchInScreen and getNotchSize.
 */
package com.torbenix.ejoysdk.cutout.strategies;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * 华为刘海屏接口 com.huawei.android.util.HwNotchSizeUtil（EMUI 8.0，Android O）
 */
public class HuaweiStrategy extends NotchStrategy {
    private static final String TAG = "HuaweiStrategy";
    private static final String NOTCH_UTIL = "com.huawei.android.util.HwNotchSizeUtil";

    @Override
    boolean hasNotch(Activity activity) {
        try {
            Class<?> util = activity.getClassLoader().loadClass(NOTCH_UTIL);
            Method method = util.getMethod("hasNotchInScreen");
            // The method is static, so the receiver passed to invoke is ignored. Any failure, a
            // missing class included, counts as no notch.
            return (Boolean) method.invoke(util);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    int[] getNotchSize(Activity activity) {
        try {
            Class<?> util = activity.getClassLoader().loadClass(NOTCH_UTIL);
            Method method = util.getMethod("getNotchSize");
            return (int[]) method.invoke(util);
        } catch (Throwable e) {
            // Returning null makes NotchStrategy report no cutout.
            return null;
        }
    }

    @Override
    String tag() {
        return TAG;
    }
}
