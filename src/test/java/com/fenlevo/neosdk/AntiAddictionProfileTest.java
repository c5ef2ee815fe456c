package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;

import com.fenlevo.neosdk.config.NeoData;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import app.ui.WebDialog2;

/**
 * The anti-addiction check of login (game 186 with init's ext authentication 1): login shows the
 * portal's profile page, fetched from the stand-in, and reports success only once the page's form
 * is sent; the account is then marked, so the next login goes straight through.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionProfileTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void loginWaitsForTheProfileForm() throws Exception {
        rule.server.initOverrides.addProperty("ext", "{\"authentication\":1,\"isCanClose\":0}");
        GameRun game = new GameRun().open();
        // As the game whose shipped config has game id 186.
        NeoData.getInstance().setGameId("186");
        game.init();
        NeoSDK.getInstance().login();
        GameRun.awaitDialogButton("Neo_login_guest").performClick();

        GameRun.await(() -> ShadowDialog.getLatestDialog() instanceof WebDialog2
                && shadowOf(((WebDialog2) ShadowDialog.getLatestDialog()).webView).getLastLoadDataWithBaseURL() != null);
        WebDialog2 dialog = (WebDialog2) ShadowDialog.getLatestDialog();
        ShadowWebView web = shadowOf(dialog.webView);
        String profile = "https://cp.portal.example/user/profile";
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("action=\"" + profile + "\""));
        assertNull(game.loginJson);

        // The form is sent: the web view hands its request to the dialog's client.
        web.getWebViewClient().shouldInterceptRequest(dialog.webView, post(profile));
        GameRun.await(() -> game.loginJson != null);
        assertFalse(dialog.isShowing());
        assertEquals(2, Collections.frequency(rule.server.calls, "/user/profile"));

        waitASecond();
        NeoSDK.getInstance().logout();
        GameRun.await(() -> game.events.contains("logoutSuccess"));
        game.loginJson = null;
        waitASecond();
        game.loginAsGuest();
        assertEquals(2, Collections.frequency(rule.server.calls, "/user/profile"));
    }

    /** The SDK ignores a second call within a second of the last one. */
    private static void waitASecond() throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static WebResourceRequest post(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "POST"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.singletonMap("Referer", url); }
        };
    }
}
