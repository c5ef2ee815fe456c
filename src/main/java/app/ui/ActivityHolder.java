/*
 * A static shared-instance slot plus a public Activity reference; neither is assigned here.
 */
package app.ui;

import android.app.Activity;

public final class ActivityHolder {
    public static ActivityHolder instance;
    public Activity activity;
}
