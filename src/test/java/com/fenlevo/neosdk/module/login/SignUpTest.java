package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import app.ui.LoginPanel;

import com.fenlevo.neosdk.NeoSDK;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.R;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.LoginEndpoints;

/** "Sign up" registers a new account on the server and logs it in; the email field suggests addresses. */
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
        // The keyboard opening lays the game's window out again; the form measures it then.
        game.activity.getWindow().getDecorView().requestLayout();
        ShadowLooper.idleMainLooper();
        AutoCompleteTextView email = (AutoCompleteTextView) LoginScreens.type("Neo_login_email", "new@");
        View suggestion = email.getAdapter().getView(0, null, (ViewGroup) email.getParent());
        assertEquals("new@gmail.com", ((TextView) suggestion.findViewById(R.id.simple_text)).getText().toString());
        email.setText("new@example.com");
        LoginScreens.type("Neo_login_password", "Fresh-pass1");
        // The password text keeps clear of the eye toggle at the field's end (40 dp).
        assertEquals((int) (40 * game.activity.getResources().getDisplayMetrics().density), LoginPanel.instance.passwordInput.getPaddingRight());
        LoginPanel.instance.agreeCheckBox.performClick();
        LoginScreens.tap("Neo_sign_up");
        GameRun.await(() -> game.loginJson != null);

        JsonObject account = LoginEndpoints.of(rule.server).accountOf("new@example.com");
        assertNotNull(account);
        assertEquals("Fresh-pass1", account.get("password").getAsString());
        assertEquals(account.get("account").getAsString(), new JSONObject(game.loginJson).getString("account"));
    }
}
