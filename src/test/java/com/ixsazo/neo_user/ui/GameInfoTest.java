/*
 * Logs in as guest, puts two role records on the server's user entry, then opens the account
 * page's My games row. The last-played block must become visible and show the role with the later
 * lastLoginTime, the older role's game must also be shown, and the empty-state view must stay
 * hidden. role builds one record in the shape the server hands back.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account page, "My games": the user's last role and the games the user has roles in. */
@RunWith(RobolectricTestRunner.class)
public class GameInfoTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void myGamesShowTheUsersRoles() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        JsonObject user = rule.server.users.get(new JSONObject(game.loginJson).getString("account"));
        JsonArray roles = new JsonArray();
        roles.add(role("Sky Garden", "Rose", "S1 Dawn", 1700000000L));
        roles.add(role("Iron Coast", "Harbor", "S7 Tide", 1700100000L));
        // Iron Coast's 1700100000 is 100000 s later than Sky Garden's 1700000000, so it is
        // expected in the last-played block.
        user.add("roles", roles);

        NeoSDK.getInstance().openUserCenter("UserCenter.Account");
        NeoUserCenterMainAct main = UcScreens.next(game.activity, NeoUserCenterMainAct.class);
        UcScreens.tapRow(main, NeoLanguageData.getInstance().getString("Neo_UC_GAME_INFO").toString());

        GameInfoAct games = UcScreens.next(main, GameInfoAct.class);
        // The last-played block turns visible once the answer has been shown, so its visibility is
        // the signal to read the fields.
        GameRun.await(() -> UcScreens.<View>view(games, "cl_last").getVisibility() == View.VISIBLE);
        assertEquals("Iron Coast", UcScreens.<TextView>view(games, "tv_last_game_name").getText().toString());
        assertEquals("Harbor", UcScreens.<TextView>view(games, "tv_last_role_name").getText().toString());
        assertEquals("S7 Tide", UcScreens.<TextView>view(games, "tv_last_server").getText().toString());
        // The older role's game must appear somewhere on the screen as well.
        UcScreens.awaitText(games, "Sky Garden");
        assertEquals(View.GONE, UcScreens.<View>view(games, "empty_cl_game").getVisibility());
    }

    private static JsonObject role(String gameName, String roleName, String serverName, long time) {
        JsonObject role = new JsonObject();
        role.addProperty("gameName", gameName);
        role.addProperty("roleName", roleName);
        role.addProperty("serverName", serverName);
        role.addProperty("lastLoginTime", time);
        // Every role gets the same recharge link; the asserts here do not read it.
        role.addProperty("lastRechargeUrl", "neosdk://neocoins//recharge");
        return role;
    }
}
