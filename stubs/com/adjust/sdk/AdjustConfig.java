// Stand-in for the Adjust SDK's AdjustConfig: the app token, environment and success listener the
// Adjust stand-in uses.
package com.adjust.sdk;

import android.content.Context;

public final class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;
    OnEventTrackingSucceededListener eventSuccessListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * Does nothing in this stub, while Adjust's config keeps the default tracker token it is
     * given.
     */
    public void setDefaultTracker(String defaultTracker) {
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        this.eventSuccessListener = listener;
    }

    public void enableSendingInBackground() {
    }

    public void setFbAppId(String fbAppId) {
    }
}
