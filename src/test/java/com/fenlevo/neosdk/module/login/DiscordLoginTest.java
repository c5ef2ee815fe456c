/*
 * Runs a Discord sign-in under Robolectric. After the init overrides are set, login() and the
 * Discord button start an activity for result; the test builds that activity itself and reads the
 * authorize URL from its web view. It fetches the server's answer page and hands the redirect in
 * it to the web view client, then passes the page's result back to the game activity. The login
 * JSON is checked against the server's third-party link map. A second login() must reach the same
 * account through the refresh-token endpoint.
 */
package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.ui.DiscordLoginClickListener;

import com.fenlevo.neosdk.NeoSDK;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.LoginEndpoints;

/**
 * The Discord button (init's login_sort and discord switch) opens Discord's authorize page; its
 * answer signs in through get-discord-user, and the next login() through the saved refresh token.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscordLoginTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void discordPageLogsInAndTheNextLoginTakesTheRefreshToken() throws Exception {
        // Only discord is listed, so the Discord button is the view that tapListener finds; the
        // overrides are added before init() runs.
        rule.server.initOverrides.addProperty("login_sort", "[{\"name\":\"discord\"}]");
        rule.server.initOverrides.addProperty("discord", "1");
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        LoginScreens.tapListener(DiscordLoginClickListener.class);
        // A one-element array lets the lambda store what it found. Each
        // getNextStartedActivityForResult call takes the request off the queue, so the first
        // non-null one is kept here rather than fetched again.
        ShadowActivity.IntentForResult[] started = {null};
        GameRun.await(() -> (started[0] = shadowOf(game.activity).getNextStartedActivityForResult()) != null);
        ShadowActivity.IntentForResult request = started[0];
        // setup() takes the activity through create, start and resume, which loads the authorize
        // URL into its web view.
        SupportActivity page = Robolectric.buildActivity(SupportActivity.class, request.intent).setup().get();
        String authorize = shadowOf(page.webView).getLastLoadedUrl();
        // The trailing "&" requires more query parameters after the client id.
        assertTrue(authorize, authorize.startsWith("https://discord.com/oauth2/authorize?client_id=sg-discord-101&"));

        // The player authorizes as Discord user "mira" on the page; it goes on to the game's redirect.
        Matcher next = Pattern.compile("url=(.*)\"").matcher(LoginScreens.fetch(authorize + "&username=mira"));
        assertTrue(next.find());
        // Acts as the web view following that redirect; the client's handling is what finishes the
        // page.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, next.group(1));
        assertTrue(page.isFinishing());
        // Delivers the page's result code and intent as the answer to the original request, the
        // way Android would on return.
        shadowOf(game.activity).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        GameRun.await(() -> game.loginJson != null);

        JSONObject user = new JSONObject(game.loginJson);
        assertEquals("10", user.getString("type"));
        // Link keys take the form "type:username", so the user typed above is found under "10:"
        // plus that name.
        assertEquals(user.getString("account"), LoginEndpoints.of(rule.server).thirdParty.get("10:mira"));

        // The next start: the saved refresh token gets the same account again.
        game.loginJson = null;
        LoginScreens.waitASecond();
        NeoSDK.getInstance().login();
        GameRun.await(() -> game.loginJson != null);
        // The server's call log proves the second login went through the refresh-token endpoint
        // rather than the page.
        assertTrue(rule.server.calls.contains("/v3/sdk/get-discord-user-refresh-token"));
        assertEquals(user.getString("account"), new JSONObject(game.loginJson).getString("account"));
    }
}
