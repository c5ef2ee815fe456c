package com.torbenix.ejoysdk.cutout.utils;

import android.util.Log;

import com.torbenix.ejoysdk.cutout.CutoutGetter;

/**
 * Cutout logging, written only while CutoutGetter is set debuggable.
 */
public class CutoutLog {

    public static void d(String tag, String msg) {
        if (CutoutGetter.getInstance().isDebuggable()) {
            Log.d(tag, msg);
        }
    }
}
