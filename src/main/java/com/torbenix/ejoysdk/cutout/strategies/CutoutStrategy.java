package com.torbenix.ejoysdk.cutout.strategies;

import android.app.Activity;

import com.torbenix.ejoysdk.cutout.CutoutInfo;

/**
 * 一种获取挖孔信息的方案（系统接口或厂商接口）
 */
public interface CutoutStrategy {
    /**
     * @return the cutout of the Activity's screen; type 0 when this way finds none
     */
    CutoutInfo getCutoutInfo(Activity activity);
}
