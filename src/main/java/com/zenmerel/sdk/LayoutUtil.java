package com.zenmerel.sdk;

import android.content.Context;

/**
 * Keeps the base context that AGPApplication receives in attachBaseContext, for its loader thread.
 */
public class LayoutUtil {
    private static Context context;

    public static void setContext(Context base) {
        context = base;
    }

    public static Context getContext() {
        return context;
    }
}
