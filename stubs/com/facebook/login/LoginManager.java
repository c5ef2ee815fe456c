// Stand-in for the Facebook SDK's LoginManager. Logging in shows no screen: it succeeds at once,
// through the callback registered here (on the main thread), as a user made from this app's
// package and the device id, with a token naming that user, the app, the permissions asked and
// the time. The current AccessToken and Profile are set, and ProfileTrackers hear of it.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public LoginManager setDefaultAudience(DefaultAudience audience) {
        return this;
    }

    public LoginManager setLoginBehavior(LoginBehavior behavior) {
        return this;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String app = activity.getPackageName();
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = "facebook|" + app + "|" + deviceId;
        String userId = Long.toUnsignedString(
                UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits());
        Set<String> granted = new LinkedHashSet<>(permissions);
        String claims = userId + "|" + app + "|" + String.join(",", granted) + "|" + System.currentTimeMillis();
        String token = Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        AccessToken accessToken = new AccessToken(token, app, userId, granted);
        AccessToken.setCurrentAccessToken(accessToken);
        FacebookCallback<LoginResult> target = callback;
        Handler main = new Handler(Looper.getMainLooper());
        if (target != null) {
            main.post(() -> target.onSuccess(new LoginResult(accessToken)));
        }
        main.post(() -> Profile.setCurrentProfile(new Profile(userId, "User" + userId.substring(Math.max(0, userId.length() - 4)))));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
