/*
 * Turns on the VK login option through the test server's init overrides, opens and initialises the
 * game, shows the login screen and taps the VK button. Robolectric only records the started
 * Activity, so the test checks which screen was asked for and builds it itself. After the game's
 * login callback fires, the login JSON must report type "17" and the same account the server
 * stored as a third-party link.
 */
package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.ui.VkLoginClickListener;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.module.login.thirdLogin.vk.VKLoginActivity;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.LoginEndpoints;

/** The VK button (init's login_sort and vkontakte switch) signs in through VKLoginActivity and the VK ID stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VkLoginTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void vkButtonLogsInTheVkUsersAccount() throws Exception {
        rule.server.initOverrides.addProperty("login_sort", "[{\"name\":\"vkontakte\"}]");
        rule.server.initOverrides.addProperty("vkontakte", "1");
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        LoginScreens.tapListener(VkLoginClickListener.class);
        // Reads the Intent recorded on the game's Activity; it is null if the tap started nothing,
        // and the next line then fails.
        Intent vkScreen = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(VKLoginActivity.class.getName(), vkScreen.getComponent().getClassName());
        // Building the Activity from the recorded Intent keeps any extras the SDK put on it.
        Robolectric.buildActivity(VKLoginActivity.class, vkScreen).setup();
        GameRun.await(() -> game.loginJson != null);

        JSONObject user = new JSONObject(game.loginJson);
        assertEquals("17", user.getString("type"));
        Map<String, String> links = LoginEndpoints.of(rule.server).thirdParty;
        // Only the first link's value is compared, so this holds while this run's login made the
        // one link the server keeps.
        assertEquals(user.getString("account"), links.get(links.keySet().iterator().next()));
    }
}
