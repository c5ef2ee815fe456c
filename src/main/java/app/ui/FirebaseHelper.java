package app.ui;

import android.app.Activity;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * init asks Firebase Messaging for the push token once Firebase is up; PushTokenListener hands it
 * to Adjust and PushNotifier.
 */
public final class FirebaseHelper {
    public static FirebaseHelper instance;

    public static synchronized FirebaseHelper getInstance() {
        if (instance == null) {
            instance = new FirebaseHelper();
        }
        return instance;
    }

    public final void init(Activity activity) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushTokenListener(activity));
    }
}
