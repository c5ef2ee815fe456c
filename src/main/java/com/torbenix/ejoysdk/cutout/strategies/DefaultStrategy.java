/*
 * Fallback cutout lookup that reports no cutout: type 0, no regions and an all-zero safe area.
 */
package com.torbenix.ejoysdk.cutout.strategies;

import android.app.Activity;

import com.torbenix.ejoysdk.cutout.CutoutInfo;

/**
 * 默认适配方案：系统和厂商接口都没有给出挖孔时，按无挖孔处理
 */
public class DefaultStrategy implements CutoutStrategy {
    @Override
    public CutoutInfo getCutoutInfo(Activity activity) {
        return CutoutInfo.getNoCutoutInfo(activity);
    }
}
