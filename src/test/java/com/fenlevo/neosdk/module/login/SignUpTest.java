package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.ui.LoginPanel;

import com.fenlevo.neosdk.NeoSDK;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.LoginEndpoints;

/** "Sign up" registers a new account on the server and logs it in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void signUpRegistersAndLogsInTheNewAccount() throws Exception {
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        GameRun.awaitDialogButton("Neo_login_neo").performClick();
        LoginScreens.tapText("Neo_sign_up");
        LoginScreens.type("Neo_login_email", "new@example.com");
        LoginScreens.type("Neo_login_password", "Fresh-pass1");
        LoginPanel.instance.agreeCheckBox.performClick();
        LoginScreens.tap("Neo_sign_up");
        GameRun.await(() -> game.loginJson != null);

        JsonObject account = LoginEndpoints.of(rule.server).accountOf("new@example.com");
        assertNotNull(account);
        assertEquals("Fresh-pass1", account.get("password").getAsString());
        assertEquals(account.get("account").getAsString(), new JSONObject(game.loginJson).getString("account"));
    }
}
