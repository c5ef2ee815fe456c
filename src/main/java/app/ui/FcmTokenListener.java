/*
 * Handles the result of an FCM registration-token request. On failure it logs the task's
 * exception. On success with a non-empty token, it registers the token with Adjust as the push
 * token and stores it in the PushNotifier singleton's pushId.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class FcmTokenListener implements OnCompleteListener {

    public final Activity activity;

    public FcmTokenListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            NeoLog.e("activateActivity", "Fetching FCM registration token failed", task.getException());
        } else {
            String token = (String) task.getResult();
            // A null or empty token is dropped silently: no Adjust call and no pushId update.
            if (!TextUtils.isEmpty(token)) {
                NeoLog.i("activateActivity", "Adjust pushToken: ", token);
                Adjust.setPushToken(token, this.activity.getApplicationContext());
                PushNotifier notifier = PushNotifier.getInstance();
                notifier.pushId = "" + token;
            }

        }
    }
}
