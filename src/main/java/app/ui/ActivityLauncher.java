package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity from any context. A context that is not an Activity (the application context
 * of ContextUtil) needs the new-task flag to start one.
 */
public abstract class ActivityLauncher {
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
