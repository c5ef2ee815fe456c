package app.ui;

import android.app.Activity;

import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.Map;

/**
 * Requests the Firebase app instance id and hands the Adjust event on to a success listener.
 */
public final class FirebaseAnalyticsTask implements Runnable {
    public final Activity activity;
    public final AdjustEvent event;
    public final Map<String, Object> params;
    public final String eventName;

    /**
     * @param activity The current activity.
     * @param event The Adjust event to forward.
     * @param params The event parameters to forward.
     * @param eventName The event name.
     */
    public FirebaseAnalyticsTask(Activity activity, AdjustEvent event, Map<String, Object> params, String eventName) {
        this.activity = activity;
        this.event = event;
        this.params = params;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        try {
            // Throwable is caught so that errors as well as exceptions are only logged. The Adjust
            // event is forwarded only when the id arrives.
            FirebaseAnalytics.getInstance(activity).getAppInstanceId().addOnSuccessListener(new FirebaseIdListener(this));
        } catch (Throwable e) {
            NeoLog.e("adjustAdevent", "AdJustImpl FirebaseAnalytics Exception:", e);
        }
    }

}
