/*
 * Holds a static shared instance and its FirebaseAnalytics reference.
 */
package app.ui;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsHolder extends BaseModule {
    public static AnalyticsHolder instance;
    public FirebaseAnalytics firebaseAnalytics;
}
