package app.ui;

import android.app.Activity;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Holds the push token that PushTokenListener hands to Adjust. init asks Firebase Messaging for
 * the token once Firebase is up.
 */
public final class FirebaseHelper {
    public static FirebaseHelper instance;
    /** The last push token received; "" until one arrives. */
    public String token = "";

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
