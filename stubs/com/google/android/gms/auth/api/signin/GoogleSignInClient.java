// Stand-in for Google Play services' GoogleSignInClient. The sign-in intent opens
// GoogleSignInActivity (a stand-in screen that at once sends the intent back as its result) and
// carries the account it signs in: made from this app's package, the device id and the web client
// id asked for, with an unsigned id token naming them.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GoogleSignInClient {
    static final String EXTRA_ID = "signin.id";
    static final String EXTRA_EMAIL = "signin.email";
    static final String EXTRA_ID_TOKEN = "signin.idToken";
    static final String EXTRA_EXPIRES_AT = "signin.expiresAt";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + "|" + deviceId + "|" + options.serverClientId;
        String id = Long.toUnsignedString(
                UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits());
        String email = options.emailRequested ? "g" + id + "@example.com" : null;
        long now = System.currentTimeMillis() / 1000L;
        long expiresAt = now + 3600L;
        Intent intent = new Intent(context, GoogleSignInActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_EXPIRES_AT, expiresAt);
        if (options.serverClientId != null) {
            try {
                JSONObject claims = new JSONObject().put("aud", options.serverClientId).put("sub", id)
                        .put("email", email).put("iat", now).put("exp", expiresAt);
                intent.putExtra(EXTRA_ID_TOKEN, encode("{\"alg\":\"none\"}") + "." + encode(claims.toString()) + ".");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return intent;
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Tasks.forResult(null);
    }

    private static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
