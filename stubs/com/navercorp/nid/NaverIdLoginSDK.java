// Stand-in for Naver Login's NaverIdLoginSDK. Once initialised with the app's client id,
// authenticate shows no screen and succeeds at once through the callback (on the main thread),
// with tokens made from the client id, a user made from this app's package and the device id, and
// the time. Without initialisation it fails, as the real one does.
package com.navercorp.nid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.navercorp.nid.oauth.NidOAuthLoginState;
import com.navercorp.nid.oauth.OAuthLoginCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class NaverIdLoginSDK {
    public static final NaverIdLoginSDK INSTANCE = new NaverIdLoginSDK();

    private String clientId;
    private String accessToken;
    private String refreshToken;
    private long expiresAt;

    private NaverIdLoginSDK() {
    }

    public void showDevelopersLog(boolean show) {
    }

    public synchronized void initialize(Context context, String clientId, String clientSecret, String clientName) {
        this.clientId = clientId;
    }

    public void authenticate(Context context, OAuthLoginCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        synchronized (this) {
            if (clientId == null) {
                main.post(() -> callback.onFailure(-1, "NaverIdLoginSDK is not initialized"));
                return;
            }
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = "naver|" + context.getPackageName() + "|" + deviceId;
            String user = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
            long now = System.currentTimeMillis() / 1000L;
            accessToken = encode("access|" + clientId + "|" + user + "|" + now);
            refreshToken = encode("refresh|" + clientId + "|" + user + "|" + now);
            expiresAt = now + 3600L;
        }
        main.post(callback::onSuccess);
    }

    public synchronized NidOAuthLoginState getState() {
        if (clientId == null) {
            return NidOAuthLoginState.NEED_INIT;
        }
        return accessToken == null ? NidOAuthLoginState.NEED_LOGIN : NidOAuthLoginState.OK;
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    public synchronized String getRefreshToken() {
        return refreshToken;
    }

    public synchronized long getExpiresAt() {
        return expiresAt;
    }

    public synchronized String getTokenType() {
        return accessToken == null ? null : "bearer";
    }

    public synchronized void logout() {
        accessToken = null;
        refreshToken = null;
        expiresAt = 0L;
    }

    private static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
