/*
 * Registers bob's account on the test server, then opens the Neo account view from the login
 * dialog. A log-in tap with only the email filled must show the empty-field toast before any
 * sign-in request. A second tap with a wrong password must reach the server and then leave no
 * login JSON, no issued token and the log-in button still on screen.
 */
package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.NeoSDK;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LoginEndpoints;

/** The Neo account view: an empty field shows the code's own message and sends nothing; a wrong password signs no one in. */
@RunWith(RobolectricTestRunner.class)
public class WrongPasswordTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void emptyFieldShowsItsMessageAndWrongPasswordSignsNoOneIn() throws Exception {
        LoginEndpoints.of(rule.server).addAccount("bob", "bob@example.com", "secret12");
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        GameRun.awaitDialogButton("Neo_login_neo").performClick();
        LoginScreens.type("Neo_login_email", "bob@example.com");
        LoginScreens.tap("Neo_log_in");
        LoginScreens.awaitToast("Neo_account_null");
        // No sign-in request shows the empty field was caught before sending.
        assertFalse(rule.server.calls.contains("/v3/sdk/sign-in"));

        LoginScreens.type("Neo_login_password", "wrong-one");
        // The SDK ignores a second call within a second of the last, so this wait keeps the second
        // tap from being dropped.
        LoginScreens.waitASecond();
        LoginScreens.tap("Neo_log_in");
        // Seeing the sign-in request alone does not mean its answer was handled; the wait also
        // needs the latest dialog to have closed.
        GameRun.await(() -> rule.server.calls.contains("/v3/sdk/sign-in") && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(game.loginJson);
        assertTrue(rule.server.tokens.isEmpty());
        assertTrue(LoginScreens.button("Neo_log_in").isShown());
    }
}
