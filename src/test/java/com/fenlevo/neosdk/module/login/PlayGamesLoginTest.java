/*
 * Switches playGames on in a nested switchList override and calls login() without tapping
 * anything. The result must carry its type and match the one link the server recorded.
 */
package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;

import com.fenlevo.neosdk.NeoSDK;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.LoginEndpoints;

/** With init's switchList playGames on, login() signs the Play Games player in (its stand-in) without the dialog. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesLoginTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void playGamesPlayerIsLoggedIn() throws Exception {
        JsonObject switchList = new JsonObject();
        switchList.addProperty("playGames", "1");
        // switchList is added as a JSON object, not a string, unlike the flat login_sort overrides
        // in the other tests.
        rule.server.initOverrides.add("switchList", switchList);
        GameRun game = new GameRun().open().init();
        // No dialog is tapped; the login JSON must arrive from login() alone.
        NeoSDK.getInstance().login();
        GameRun.await(() -> game.loginJson != null);

        JSONObject user = new JSONObject(game.loginJson);
        // "2127" is the type this test expects for a Play Games login.
        assertEquals("2127", user.getString("type"));
        Map<String, String> links = LoginEndpoints.of(rule.server).thirdParty;
        assertEquals(1, links.size());
        // With one link, the first key leads to the account that was just logged in.
        assertEquals(user.getString("account"), links.get(links.keySet().iterator().next()));
    }
}
