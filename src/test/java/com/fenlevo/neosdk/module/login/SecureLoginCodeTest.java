package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;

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

/** With secure login on, after the password the server asks for a code mailed to the account (email-code login), which completes the login. */
@RunWith(RobolectricTestRunner.class)
public class SecureLoginCodeTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void secureLoginTakesTheMailedCode() throws Exception {
        LoginEndpoints area = LoginEndpoints.of(rule.server);
        JsonObject user = area.addAccount("eve", "eve@example.com", "secret12");
        user.addProperty("secureLogin", "1");
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        GameRun.awaitDialogButton("Neo_login_neo").performClick();
        LoginScreens.type("Neo_login_email", "eve@example.com");
        LoginScreens.type("Neo_login_password", "secret12");
        LoginScreens.tap("Neo_log_in");

        // The verify step: the email tab, its code (after the image code), typed into the boxes.
        LoginScreens.tapText("Neo_MFA_EMAIL_TYPE");
        LoginScreens.tapText("Neo_getbindcode");
        LoginScreens.answerImageCode(area, game.activity);
        GameRun.await(() -> area.mailbox.containsKey("eve@example.com"));
        EditText boxes = LoginScreens.await(v -> v instanceof EditText && v.getParent() instanceof NeoCodeInput);
        boxes.setText(area.mailbox.get("eve@example.com"));
        GameRun.await(() -> game.loginJson != null);
        assertEquals(user.get("account").getAsString(), new JSONObject(game.loginJson).getString("account"));
    }
}
