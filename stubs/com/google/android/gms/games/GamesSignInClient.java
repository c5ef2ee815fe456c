// Stand-in for Play Games Services' GamesSignInClient. Signing in always succeeds, with a player
// made from this app's package and the device id.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GamesSignInClient {
    static Player player;

    private final Activity activity;

    GamesSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(player != null));
    }

    public Task<AuthenticationResult> signIn() {
        signIn(activity.getApplicationContext());
        return isAuthenticated();
    }

    static void signIn(Context context) {
        if (player == null) {
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = "games|" + context.getPackageName() + "|" + deviceId;
            player = new Player("g" + Long.toUnsignedString(
                    UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits()));
        }
    }
}
