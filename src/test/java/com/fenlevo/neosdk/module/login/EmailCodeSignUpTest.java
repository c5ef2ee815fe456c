/*
 * Registers a new account by email while the init override reg_verification is on. The form is
 * filled, the image code dialog is answered, and the code that the server's mailbox holds for the
 * address goes into the verify field. The account recorded for the address must be the one that
 * logs in.
 */
package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;

import app.ui.CheckBoxClickListener;
import app.ui.PhoneRefreshClickListener3;

import com.fenlevo.neosdk.NeoSDK;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.LoginEndpoints;

/** With init's reg_verification on, "Sign up" takes the code mailed to the address (after the image code). */
@RunWith(RobolectricTestRunner.class)
public class EmailCodeSignUpTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void withRegVerificationTheMailedCodeSignsUp() throws Exception {
        rule.server.initOverrides.addProperty("reg_verification", "1");
        LoginEndpoints area = LoginEndpoints.of(rule.server);
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        // awaitDialogButton and the LoginScreens helpers match views by the text under a language
        // key, not by literal text.
        GameRun.awaitDialogButton("Neo_login_neo").performClick();
        // tapText climbs from the text view to the nearest parent with a click listener and clicks
        // that.
        LoginScreens.tapText("Neo_sign_up");
        LoginScreens.type("Neo_login_email", "mail@example.com");
        LoginScreens.type("Neo_login_password", "Fresh-pass2");
        LoginScreens.tapListener(CheckBoxClickListener.class);
        LoginScreens.tapListener(PhoneRefreshClickListener3.class);

        // Waits for the device's "image:" code in the mailbox, types it, taps OK and waits until
        // no image code dialog is showing.
        LoginScreens.answerImageCode(area, game.activity);

        // The mailbox is keyed by address, so this entry appears only once the server has mailed
        // the code.
        GameRun.await(() -> area.mailbox.containsKey("mail@example.com"));
        LoginScreens.type("Neo_verify_code", area.mailbox.get("mail@example.com"));
        LoginScreens.tap("Neo_sign_up");
        GameRun.await(() -> game.loginJson != null);
        assertEquals(area.accountOf("mail@example.com").get("account").getAsString(),
                new JSONObject(game.loginJson).getString("account"));
    }
}
