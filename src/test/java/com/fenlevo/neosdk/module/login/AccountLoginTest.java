package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.NeoSDK;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.LoginEndpoints;

/** "Log in with Neo account": account and password sign in; the next login() takes the saved token. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountLoginTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void accountAndPasswordLogInAndTheNextLoginTakesTheSavedToken() throws Exception {
        String account = LoginEndpoints.of(rule.server).addAccount("ann", "ann@example.com", "secret12").get("account").getAsString();
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        GameRun.awaitDialogButton("Neo_login_neo").performClick();
        LoginScreens.type("Neo_login_email", "ann@example.com");
        LoginScreens.type("Neo_login_password", "secret12");
        LoginScreens.picture("login-account");
        LoginScreens.tap("Neo_log_in");
        GameRun.await(() -> game.loginJson != null);

        JSONObject user = new JSONObject(game.loginJson);
        assertEquals(account, user.getString("account"));
        assertEquals("0", user.getString("type"));
        assertEquals(account, rule.server.tokens.get(user.getString("accessToken")));
        assertFalse(user.has("password"));

        // The next start: login() signs in with the stored account and token, no dialog.
        game.loginJson = null;
        LoginScreens.waitASecond();
        NeoSDK.getInstance().login();
        GameRun.await(() -> game.loginJson != null);
        assertTrue(rule.server.calls.contains("/v3/sdk/fast-login"));
        assertEquals(user.getString("accessToken"), new JSONObject(game.loginJson).getString("accessToken"));
    }
}
