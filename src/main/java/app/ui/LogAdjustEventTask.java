/*
 * Runnable that asks Firebase Analytics for the app instance ID asynchronously and, on success,
 * hands it to a FirebaseIdCallback that sees this task's activity, event, parameters and event
 * name.
 */
package app.ui;

import android.app.Activity;

import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.Map;

public final class LogAdjustEventTask implements Runnable {
    public final Activity activity;
    public final AdjustEvent event;
    public final Map params;
    public final String eventName;

    public LogAdjustEventTask(Activity activity, AdjustEvent event, Map params, String eventName) {
        this.activity = activity;
        this.event = event;
        this.params = params;
        this.eventName = eventName;
    }

    @Override public void run() {
        try {
            Task<String> task = FirebaseAnalytics.getInstance(activity).getAppInstanceId();
            task.addOnSuccessListener(new FirebaseIdCallback(this));
        } catch (Throwable throwable) {
            NeoLog.e("adjustAdevent", "AdJustImpl FirebaseAnalytics Exception:", throwable);
        }
    }
}
