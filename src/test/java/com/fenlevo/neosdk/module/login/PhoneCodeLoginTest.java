/*
 * Logs in by phone number. The test switches the form, types the number, ticks a box and requests
 * a code, then answers the image code dialog. The code texted to the number goes into the verify
 * field, and the login JSON's account must match the server record for that number.
 */
package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;

import app.ui.CheckBoxClickListener2;
import app.ui.HideLayoutClickListener;
import app.ui.PhoneClickListener;

import com.fenlevo.neosdk.NeoSDK;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.LoginEndpoints;

/** The phone tab (init's mobileLogin): the image code, then the texted code signs the phone in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeLoginTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void textedCodeLogsThePhoneIn() throws Exception {
        LoginEndpoints area = LoginEndpoints.of(rule.server);
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        // This listener's view changes the form to the one with the phone field typed into next.
        LoginScreens.tapListener(HideLayoutClickListener.class);
        LoginScreens.type("Neo_phone_code", "5551234");
        LoginScreens.tapListener(CheckBoxClickListener2.class);
        LoginScreens.tapListener(PhoneClickListener.class);

        // The image code dialog: the code its picture shows, then OK.
        LoginScreens.answerImageCode(area, game.activity);

        // The mailbox is keyed by the phone number, so this entry appears once the code has been
        // sent.
        GameRun.await(() -> area.mailbox.containsKey("5551234"));
        LoginScreens.type("Neo_verify_code", area.mailbox.get("5551234"));
        LoginScreens.tap("Neo_log_in");
        GameRun.await(() -> game.loginJson != null);

        JSONObject user = new JSONObject(game.loginJson);
        // "12" is the type this test expects for a phone login.
        assertEquals("12", user.getString("type"));
        assertEquals(user.getString("account"), area.accountOf("5551234").get("account").getAsString());
    }
}
