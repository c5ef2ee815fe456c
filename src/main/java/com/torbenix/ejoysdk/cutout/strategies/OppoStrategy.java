/*
 * OPPO notch lookup for NotchStrategy. A notch exists when the package manager lists the system
 * feature, and its size is the fixed 324 by 80.
 */
package com.torbenix.ejoysdk.cutout.strategies;

import android.app.Activity;

/**
 * OPPO 刘海屏：系统特性 com.oppo.feature.screen.heteromorphism，刘海固定为 324x80 像素
 */
public class OppoStrategy extends NotchStrategy {
    private static final String TAG = "OppoStrategy";
    private static final String NOTCH_FEATURE = "com.oppo.feature.screen.heteromorphism";
    private static final int NOTCH_WIDTH = 324;
    private static final int NOTCH_HEIGHT = 80;

    @Override
    boolean hasNotch(Activity activity) {
        return activity.getPackageManager().hasSystemFeature(NOTCH_FEATURE);
    }

    @Override
    int[] getNotchSize(Activity activity) {
        // These are pixels, not dp, so the size does not scale with density.
        return new int[]{NOTCH_WIDTH, NOTCH_HEIGHT};
    }

    @Override
    String tag() {
        return TAG;
    }
}
