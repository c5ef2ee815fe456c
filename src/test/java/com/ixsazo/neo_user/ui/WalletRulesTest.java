/*
 * Goes from the user center index through Wallet to the rules row, and checks the URL the SDK's
 * web screen loads.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Index, Wallet, Rules: the rules page opens in the SDK's web screen, in the game's language. */
@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void rulesPageReachesTheWebView() {
        GameRun game = new GameRun().open().init().loginAsGuest();

        NeoSDK.getInstance().userCenter();
        NeoUserCenterIndexAct index = UcScreens.next(game.activity, NeoUserCenterIndexAct.class);
        UcScreens.tapRow(index, text("Neo_UC_WALLET"));
        NeoUserCenterMainAct main = UcScreens.next(index, NeoUserCenterMainAct.class);
        UcScreens.tapRow(main, text("Neo_UC_PLAY_RULE"));

        NeoWebViewAct web = UcScreens.next(main, NeoWebViewAct.class);
        WebView page = UcScreens.view(web, "test_web");
        // The URL ends with the SDK's current language, so the page follows the game's language;
        // the shadow WebView records the last loaded URL instead of fetching it.
        assertEquals("https://www.gamestudio.example/site/rules?lang=" + NeoSDK.getInstance().getLanguage(),
                shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Looks up a row title by its language key.
     */
    private static String text(String key) {
        return NeoLanguageData.getInstance().getString(key).toString();
    }
}
