package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.ui.WebDialog;
import app.ui.WebJsBridge;

import com.fenlevo.neosdk.NeoSDK;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.LoginEndpoints;

/**
 * init's captcha_method 2: the server asks for the captcha (127), the SDK shows the Cloudflare page
 * (accounts.vendor.example in the test hosts file) in its web dialog, and the token the page hands
 * to the bridge goes with the next tap of "Log in".
 */
@RunWith(RobolectricTestRunner.class)
public class CaptchaLoginTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void cloudflareTokenLetsTheAccountLogIn() throws Exception {
        rule.server.initOverrides.addProperty("captcha_method", "2");
        String account = LoginEndpoints.of(rule.server).addAccount("cleo", "cleo@example.com", "secret12").get("account").getAsString();
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().login();
        GameRun.awaitDialogButton("Neo_login_neo").performClick();
        LoginScreens.type("Neo_login_email", "cleo@example.com");
        LoginScreens.type("Neo_login_password", "secret12");
        LoginScreens.tap("Neo_log_in");

        WebDialog[] shown = {null};
        GameRun.await(() -> (shown[0] = (WebDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof WebDialog && d.isShowing()).findFirst().orElse(null)) != null);
        String url = shadowOf(shown[0].webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://accounts.vendor.example/client/sdk-cloudflare?viewport="));
        assertNull(game.loginJson);

        // The page runs: the check passes and it hands its token to window.webview.
        Matcher token = Pattern.compile("onTurnstileSuccess\\(\"(.*)\"\\)").matcher(LoginScreens.fetch(url));
        assertTrue(token.find());
        ((WebJsBridge) shadowOf(shown[0].webView).getJavascriptInterface("webview")).onTurnstileSuccess(token.group(1));
        GameRun.await(() -> !shown[0].isShowing());

        LoginScreens.waitASecond();
        LoginScreens.tap("Neo_log_in");
        GameRun.await(() -> game.loginJson != null);
        assertEquals(account, new JSONObject(game.loginJson).getString("account"));
    }
}
