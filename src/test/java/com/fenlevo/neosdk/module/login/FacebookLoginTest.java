/*
 * Taps the Facebook button with no init overrides and checks the login JSON against the one link
 * the server recorded.
 */
package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.FacebookLoginClickListener;

import com.fenlevo.neosdk.NeoSDK;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.LoginEndpoints;

/** The Facebook button signs in through the Facebook login stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void facebookButtonLogsInTheFacebookUsersAccount() throws Exception {
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        LoginScreens.tapListener(FacebookLoginClickListener.class);
        GameRun.await(() -> game.loginJson != null);

        JSONObject user = new JSONObject(game.loginJson);
        // "1" is the type this test expects for a Facebook login; it also prefixes the link key
        // checked below.
        assertEquals("1", user.getString("type"));
        // The SDK signs in with the Graph stand-in's token_for_business for the Facebook user.
        Map<String, String> links = LoginEndpoints.of(rule.server).thirdParty;
        // With exactly one link, the first entry of the map is the one this login created.
        assertEquals(1, links.size());
        assertTrue(links.keySet().iterator().next().startsWith("1:"));
        assertEquals(user.getString("account"), links.values().iterator().next());
    }
}
