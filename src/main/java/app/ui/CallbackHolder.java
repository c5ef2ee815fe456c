/*
 * Lazily created process-wide holder for the current activity and a DataCallback; getInstance is
 * synchronized, so concurrent first calls create one instance.
 */
package app.ui;

import android.app.Activity;

public final class CallbackHolder {
    public Activity currentActivity;
    public DataCallback callback;
    public static CallbackHolder instance;

    public final static synchronized CallbackHolder getInstance() {
        if (instance == null) {
            instance = new CallbackHolder();
        }
        return instance;
    }
}
