package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.SdkInitializer;
import app.ui.WebLoginDialog;

/** initSDK against the stand-in game server: its answer reaches the game, and so does its error. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void initCallsBackTheServersAnswer() throws Exception {
        GameRun game = new GameRun().open().init();
        assertNull(game.errorCode);
        JSONObject data = new JSONObject(game.initData);
        // The server computed the answer from the request: the game's version and the device.
        assertEquals("1.0.0", data.getString("gameVersion"));
        assertEquals(NeoSDK.getInstance().getDeviceId(game.activity), data.getString("deviceId"));
        assertEquals("101", NeoSDK.getInstance().getGameId());
        assertEquals("2100", NeoSDK.getInstance().getOpId());
        assertEquals(data.getString("session"), NeoSDK.getInstance().getInitData().getString("session"));
        assertFalse(NeoSDK.getInstance().isReview());
        assertFalse(NeoSDK.getInstance().isEditor());
        // Init loads the language of the shipped list: English.
        assertEquals("Poor network connection.", NeoLanguageData.getInstance().getString("Neo_poor_network"));
    }

    @Test
    public void initPageLinkThatNoAppOpensKeepsTheGameRunning() {
        GameRun game = new GameRun().open();
        // The SDK ignores an init within a second of the last guarded call, which an earlier test's may be.
        NeoUtils.clear("init");
        // The init page (check-update's topicPage.init) shows before init reports to the game.
        SdkInitializer.getInstance().initUrl = "http://127.0.0.1:18765/init-page";
        try {
            NeoSDK.getInstance().initSDK(game.activity, "0", "1.0.0", game);
            // The page's loading indicator is the latest dialog.
            GameRun.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof WebLoginDialog));
            WebLoginDialog page = (WebLoginDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WebLoginDialog).findFirst().get();
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "weixin://dl/chat");
            page.dismiss();
            GameRun.await(() -> game.initData != null);
        } finally {
            SdkInitializer.getInstance().initUrl = "";
        }
    }
}
