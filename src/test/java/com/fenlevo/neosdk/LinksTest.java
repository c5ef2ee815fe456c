/*
 * Drives each NeoSDK link method from an initialized game Activity and reads the Intent it started
 * from the Activity's Robolectric shadow, taking them one at a time so each assertion sees the
 * next Intent in order. openUrl goes to the SDK's own web view Activity, and the other outside
 * links leave as ACTION_VIEW Intents. The store link depends on whether the package manager can
 * resolve a browser. A browser is registered partway through, so every step before that runs on a
 * device without one.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.ixsazo.neo_user.ui.NeoWebViewAct;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** openUrl, openFBUrl, openDiscordUrl, openOutUrl, openMarket and userRating: what each opens. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void linksOpenWhatTheCodeOpens() throws Exception {
        GameRun run = new GameRun().open().init();
        // The shadow's queue of started Activities is consumed in order, one entry per check
        // below, so an extra start from any call would shift every later assertion.
        ShadowActivity game = Shadows.shadowOf(run.activity);

        NeoSDK.getInstance().openUrl("http://127.0.0.1:18765/event");
        Intent web = game.getNextStartedActivity();
        assertEquals(NeoWebViewAct.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/event", web.getStringExtra("url"));
        // The web view Activity is built from the very Intent that was started, so the url extra
        // has to reach its WebView as the loaded address.
        NeoWebViewAct page = Robolectric.buildActivity(NeoWebViewAct.class, web).setup().get();
        assertEquals("http://127.0.0.1:18765/event", Shadows.shadowOf(page.getWebView()).getLastLoadedUrl());

        assertTrue(NeoSDK.getInstance().openFBUrl("https://www.facebook.com/page"));
        assertView(game.getNextStartedActivity(), "https://www.facebook.com/page");
        assertTrue(NeoSDK.getInstance().openDiscordUrl("https://discord.gg/room"));
        assertView(game.getNextStartedActivity(), "https://discord.gg/room");
        assertTrue(NeoSDK.getInstance().openOutUrl("https://example.org/news"));
        assertView(game.getNextStartedActivity(), "https://example.org/news");

        // No store and no browser on the device: the code's toast.
        NeoSDK.getInstance().openMarket();
        // The expected text comes from the SDK's language table, so the check holds whichever
        // language the table has loaded.
        assertEquals(NeoLanguageData.getInstance().getString("Neo_no_market").toString(), ShadowToast.getTextOfLatestToast());

        // With a browser, the store page opens there; userRating falls back to it (the review flow fails).
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        browser.addDataScheme("https");
        ComponentName browserActivity = new ComponentName("org.example.browser", "org.example.browser.Main");
        Shadows.shadowOf(run.activity.getPackageManager()).addActivityIfNotPresent(browserActivity);
        // From here on the package manager resolves https ACTION_VIEW Intents with the default
        // category to this Activity, so openMarket takes the browser path instead of the toast.
        Shadows.shadowOf(run.activity.getPackageManager()).addIntentFilterForActivity(browserActivity, browser);
        NeoSDK.getInstance().openMarket();
        assertView(game.getNextStartedActivity(), "https://play.google.com/store/apps/details?id=" + run.activity.getPackageName());
        NeoSDK.getInstance().userRating();
        // userRating starts the page only after its review attempt fails, so the test polls with
        // peekNextStartedActivity, which leaves the Intent in the queue for the assertion below.
        GameRun.await(() -> game.peekNextStartedActivity() != null);
        assertView(game.getNextStartedActivity(), "https://play.google.com/store/apps/details?id=" + run.activity.getPackageName());
    }

    /**
     * Compares parsed Uri values, so the Intent's data must equal the expected address exactly.
     */
    private static void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }
}
