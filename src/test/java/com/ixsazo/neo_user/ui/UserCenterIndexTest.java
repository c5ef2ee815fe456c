/*
 * Opens the user center index after a guest login, goes through the Account item to the user info
 * screen, and compares its rows with the server's stored user. Rows are found by their localized
 * titles, so the test follows the SDK's current language.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.google.gson.JsonObject;
import com.ixsazo.neo_ui.compontent.NeoItemView;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BindEndpoints;

/** userCenter() after a guest login: the index, its Account item, and the user's details from the server. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterIndexTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void accountPageAndUserInfoShowTheServersUser() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        String account = new JSONObject(game.loginJson).getString("account");
        JsonObject user = rule.server.users.get(account);
        // Binds an email on the server so the bind email row has a value to show.
        BindEndpoints.of(rule.server).bindsOf(user).addProperty("bindEmail", "guest@example.com");

        NeoSDK.getInstance().userCenter();
        NeoUserCenterIndexAct index = UcScreens.next(game.activity, NeoUserCenterIndexAct.class);
        UcScreens.tapRow(index, text("Neo_UC_ACCOUNT"));

        NeoUserCenterMainAct main = UcScreens.next(index, NeoUserCenterMainAct.class);
        UcScreens.awaitText(main, "Guest");
        UcScreens.tapRow(main, text("Neo_UC_USER_INFO"));

        UserInfoAct info = UcScreens.next(main, UserInfoAct.class);
        UcScreens.awaitText(info, account);
        // The item_user_email row shows the server's username for this guest.
        assertEquals(user.get("username").getAsString(), this.<NeoItemView>row(info, "item_user_email").getTvTitle().getText().toString());
        assertEquals("guest@example.com", this.<NeoItemView>row(info, "item_bind_email").getTvTitle().getText().toString());
        assertEquals("127.0.0.1", this.<NeoItemView>row(info, "item_ip").getTvTitle().getText().toString());
        // No phone is bound, so that row shows the bind tip text instead of a number.
        assertEquals(text("Neo_UserInfo_Bind_Tip"), this.<NeoItemView>row(info, "item_bind_phone").getTvTitle().getText().toString());
    }

    /**
     * The unchecked cast lets each call name the row's view type.
     */
    private <T> T row(UserInfoAct info, String id) {
        return (T) UcScreens.view(info, id);
    }

    private static String text(String key) {
        return NeoLanguageData.getInstance().getString(key).toString();
    }
}
