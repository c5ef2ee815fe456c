/*
 * Resets a password through the mailed-code flow, then logs in with the new password. The account
 * is seeded on the server before init. The flow requests a code, answers the image code dialog,
 * and types the mailed code into the code boxes. The new password is entered twice and confirmed,
 * and the server record must change before the second login is tried.
 */
package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.fenlevo.neosdk.NeoSDK;
import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.LoginEndpoints;

/** "Forgot password?": the mailed code opens the reset view, whose new password the next login takes. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void mailedCodeSetsANewPasswordThatTheNextLoginTakes() throws Exception {
        LoginEndpoints area = LoginEndpoints.of(rule.server);
        // The returned record's "account" is kept to compare with the final login.
        String account = area.addAccount("cat", "cat@example.com", "old-pass-1").get("account").getAsString();
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        LoginScreens.tapText("Neo_FORGOT_PASSWORD");
        LoginScreens.type("Neo_login_email", "cat@example.com");
        LoginScreens.tap("Neo_confirm");

        LoginScreens.answerImageCode(area, game.activity);

        // The code mailed to the address, typed into the code boxes.
        GameRun.await(() -> area.mailbox.containsKey("cat@example.com"));
        // The search is depth-first and returns the first visible match, so the whole code goes
        // into the first box of the NeoCodeInput.
        EditText boxes = LoginScreens.await(v -> v instanceof EditText && v.getParent() instanceof NeoCodeInput);
        boxes.setText(area.mailbox.get("cat@example.com"));

        LoginScreens.type("Neo_ENTER_NEW_PASSWORD", "new-pass-2");
        LoginScreens.type("Neo_REENRER_NEW_PASSWORD", "new-pass-2");
        LoginScreens.tap("Neo_sure");
        // Polls the server record until the password changes; the login that follows would fail
        // against the old password.
        GameRun.await(() -> "new-pass-2".equals(area.accountOf("cat@example.com").get("password").getAsString()));

        // The next login takes the new password.
        LoginScreens.waitASecond();
        NeoSDK.getInstance().login();
        // The second login() starts again from the first dialog, so the account login button is
        // tapped again.
        GameRun.awaitDialogButton("Neo_login_neo").performClick();
        LoginScreens.type("Neo_login_email", "cat@example.com");
        LoginScreens.type("Neo_login_password", "new-pass-2");
        LoginScreens.tap("Neo_log_in");
        GameRun.await(() -> game.loginJson != null);
        assertEquals(account, new JSONObject(game.loginJson).getString("account"));
    }
}
