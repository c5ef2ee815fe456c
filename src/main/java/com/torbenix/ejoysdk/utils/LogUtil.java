package com.torbenix.ejoysdk.utils;

import android.util.Log;

/**
 * The Ejoy side's logcat writer. Messages given without a tag go under "EJOYSDK".
 */
public class LogUtil {
    private static final String TAG = "EJOYSDK";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
