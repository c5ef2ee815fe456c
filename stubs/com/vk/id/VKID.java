// Stand-in for VK ID's VKID. Once initialised, authorize shows no screen and succeeds at once
// through the callback (on the main thread), as a user made from this app's package and the device
// id, with a token naming that user, the app and the time.
package com.vk.id;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.vk.id.auth.VKIDAuthCallback;
import com.vk.id.auth.VKIDAuthParams;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class VKID {
    public static final Companion Companion = new Companion();

    private static VKID instance;

    private VKID() {
    }

    public static final class Companion {
        private Companion() {
        }

        public void init(Context context) {
            synchronized (VKID.class) {
                if (instance == null) {
                    instance = new VKID();
                }
            }
        }

        public VKID getInstance() {
            synchronized (VKID.class) {
                if (instance == null) {
                    throw new IllegalStateException("VKID is not initialized");
                }
                return instance;
            }
        }
    }

    public void authorize(Activity activity, VKIDAuthCallback callback, VKIDAuthParams params) {
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = "vk|" + activity.getPackageName() + "|" + deviceId;
        long userId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits()
                & Long.MAX_VALUE;
        String claims = userId + "|" + activity.getPackageName() + "|" + System.currentTimeMillis();
        String token = Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        AccessToken accessToken = new AccessToken(token, userId, new VKIDUser("vk" + userId + "@example.com"));
        new Handler(Looper.getMainLooper()).post(() -> callback.onAuth(accessToken));
    }
}
