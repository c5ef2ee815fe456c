/*
 * Receives the push registration token task. On success, a non-empty token is stored as the push
 * notifier's pushId and the token is logged. On failure, the exception message is logged and
 * pushId stays unchanged.
 */
package app.ui;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class FirebaseTokenListener implements OnCompleteListener {
    public FirebaseTokenListener() {
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            NeoLog.e("setUrl", "Fetching FCM registration token failed", task.getException().getLocalizedMessage());
        } else {
            String str = (String) task.getResult();
            if (!TextUtils.isEmpty(str)) {
                PushNotifier.getInstance().pushId = "" + str;
            }
            NeoLog.logOne("fireBaseToken", str);
        }
    }
}
