/*
 * Seeds an account with an authenticator and logs in by password; this must bring up the code
 * boxes. Only after the authenticator's code is typed into them does the login complete, through
 * the verify endpoint.
 */
package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenlevo.neosdk.NeoSDK;
import com.google.gson.JsonObject;
import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.LoginEndpoints;

/** An account with an authenticator: after the password the server asks for the MFA code, which completes the login. */
@RunWith(RobolectricTestRunner.class)
public class MfaLoginTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void authenticatorCodeCompletesTheLogin() throws Exception {
        LoginEndpoints area = LoginEndpoints.of(rule.server);
        JsonObject user = area.addAccount("dan", "dan@example.com", "secret12");
        // Attaches an authenticator to the seeded record; authenticatorCode later reads the
        // current code from it.
        area.addAuthenticator(user);
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        GameRun.awaitDialogButton("Neo_login_neo").performClick();
        LoginScreens.type("Neo_login_email", "dan@example.com");
        LoginScreens.type("Neo_login_password", "secret12");
        // With the authenticator set, this tap leads to the code boxes rather than a finished
        // login.
        LoginScreens.tap("Neo_log_in");

        // The MFA view: the code boxes take the authenticator's code.
        EditText boxes = LoginScreens.await(v -> v instanceof EditText && v.getParent() instanceof NeoCodeInput);
        // The code boxes are showing, yet the server has issued no token, so the password alone
        // did not log the account in.
        assertTrue(rule.server.tokens.isEmpty());
        // Setting the whole code in the first box is enough to submit it; no tap follows.
        boxes.setText(LoginEndpoints.authenticatorCode(user));
        GameRun.await(() -> game.loginJson != null);
        assertEquals(user.get("account").getAsString(), new JSONObject(game.loginJson).getString("account"));
        // The call log proves the login went through the MFA verify endpoint.
        assertTrue(rule.server.calls.contains("/v3/sdk/login-verify-google-authorize"));
    }
}
