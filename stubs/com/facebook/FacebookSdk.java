// Stand-in for the Facebook SDK's FacebookSdk: only whether it has been initialised.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static boolean initialized;

    private FacebookSdk() {
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
    }

    public static synchronized void setAutoInitEnabled(boolean enabled) {
        if (enabled) {
            initialized = true;
        }
    }
}
