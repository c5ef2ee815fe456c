package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.NaverLoginClick;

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

/**
 * The Naver button (init's login_sort and naver switch) signs in through the Naver login stand-in
 * and Naver's profile API (openapi.naver.com in the test hosts file); the same Naver user gets the
 * same account next time.
 */
@RunWith(RobolectricTestRunner.class)
public class NaverLoginTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void naverButtonLogsInTheNaverUsersAccount() throws Exception {
        rule.server.initOverrides.addProperty("login_sort", "[{\"name\":\"naver\"}]");
        rule.server.initOverrides.addProperty("naver", "1");
        GameRun game = new GameRun().open().init();
        String account = logInWithNaver(game);
        assertEquals("9", new JSONObject(game.loginJson).getString("type"));
        assertTrue(rule.server.calls.contains("/v1/nid/me"));
        Map<String, String> links = LoginEndpoints.of(rule.server).thirdParty;
        assertEquals(account, links.get(links.keySet().iterator().next()));

        LoginScreens.waitASecond();
        NeoSDK.getInstance().logout();
        GameRun.await(() -> game.events.contains("logoutSuccess"));
        game.loginJson = null;
        LoginScreens.waitASecond();
        assertEquals(account, logInWithNaver(game));
        assertEquals(1, links.size());
    }

    /** login(), the Naver button; returns the account logged in. */
    private static String logInWithNaver(GameRun game) throws Exception {
        NeoSDK.getInstance().login();
        LoginScreens.tapListener(NaverLoginClick.class);
        GameRun.await(() -> game.loginJson != null);
        return new JSONObject(game.loginJson).getString("account");
    }
}
