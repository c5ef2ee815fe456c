/*
 * Xiaomi notch lookup for NotchStrategy. Presence is the system property read through a reflective
 * SystemProperties.getInt call with default 0, and the size comes from the platform's dimen
 * resources.
 */
package com.torbenix.ejoysdk.cutout.strategies;

import android.app.Activity;
import android.content.res.Resources;

import com.torbenix.ejoysdk.cutout.utils.ScreenUtil;

import java.lang.reflect.Method;

/**
 * 小米刘海屏：系统属性 ro.miui.notch 为 1；刘海宽高取系统资源 notch_width / notch_height，
 * 取不到高度时用状态栏高度
 */
public class XiaomiStrategy extends NotchStrategy {
    private static final String TAG = "XiaomiStrategy";

    @Override
    boolean hasNotch(Activity activity) {
        try {
            Class<?> properties = activity.getClassLoader().loadClass("android.os.SystemProperties");
            Method getInt = properties.getMethod("getInt", String.class, int.class);
            return (Integer) getInt.invoke(properties, "ro.miui.notch", 0) == 1;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    int[] getNotchSize(Activity activity) {
        Resources resources = activity.getResources();
        int width = 0;
        int height = 0;
        // getIdentifier returns 0 when the resource does not exist, so the width stays 0 and the
        // region becomes a zero-width rectangle centred at the top.
        int widthId = resources.getIdentifier("notch_width", "dimen", "android");
        if (widthId > 0) {
            width = resources.getDimensionPixelSize(widthId);
        }
        int heightId = resources.getIdentifier("notch_height", "dimen", "android");
        if (heightId > 0) {
            height = resources.getDimensionPixelSize(heightId);
        }
        // Without a notch height, the status bar height stands in. If that is 0 too, NotchStrategy
        // reports no cutout.
        if (height <= 0) {
            height = ScreenUtil.getStatusBarHeight(activity);
        }
        return new int[]{width, height};
    }

    @Override
    String tag() {
        return TAG;
    }
}
