/*
 * Logs in with Google twice, with a logout between. The helper starts the Google activity from the
 * request it captured and passes that activity's result back to the game activity. The first round
 * checks the login type and the single link. The second round must return the same account and
 * must not add a link.
 */
package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.ui.GoogleLoginClickListener;

import com.fenlevo.neosdk.NeoSDK;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.LoginEndpoints;

/** The Google button signs in through the Google sign-in stand-in; the same Google user gets the same account next time. */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void googleButtonLogsInTheGoogleUsersAccount() throws Exception {
        GameRun game = new GameRun().open().init();
        // The helper returns the "account" from the login JSON after waiting for it.
        String account = logInWithGoogle(game);
        assertEquals("2", new JSONObject(game.loginJson).getString("type"));
        // One link means the first sign-in created exactly one third-party mapping.
        assertEquals(1, LoginEndpoints.of(rule.server).thirdParty.size());
        assertEquals(account, LoginEndpoints.of(rule.server).thirdParty.values().iterator().next());

        // Sleeps 1.6 s and drains the main looper before the next SDK call.
        LoginScreens.waitASecond();
        NeoSDK.getInstance().logout();
        // Logout completes only when the game records the "logoutSuccess" event.
        GameRun.await(() -> game.events.contains("logoutSuccess"));
        // Cleared so the helper's await sees the second login, not the first.
        game.loginJson = null;
        LoginScreens.waitASecond();
        assertEquals(account, logInWithGoogle(game));
        // Still one link, so the returning Google user reused the existing mapping.
        assertEquals(1, LoginEndpoints.of(rule.server).thirdParty.size());
    }

    /** login(), the Google button, the Google screen answering; returns the account logged in. */
    private static String logInWithGoogle(GameRun game) throws Exception {
        NeoSDK.getInstance().login();
        LoginScreens.tapListener(GoogleLoginClickListener.class);
        // Read once, right after the tap; a later call would return the next request or null.
        ShadowActivity.IntentForResult request = shadowOf(game.activity).getNextStartedActivityForResult();
        Activity google = Robolectric.buildActivity(GoogleSignInActivity.class, request.intent).setup().get();
        Intent result = shadowOf(google).getResultIntent();
        // The result is delivered against the same intent, so the SDK matches it to its own
        // request.
        shadowOf(game.activity).receiveResult(request.intent, shadowOf(google).getResultCode(), result);
        GameRun.await(() -> game.loginJson != null);
        return new JSONObject(game.loginJson).getString("account");
    }
}
