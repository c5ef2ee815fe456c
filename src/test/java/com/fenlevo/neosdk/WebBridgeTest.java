/*
 * Opens an outside URL through the SDK and builds the web activity from the intent it started. It
 * then checks that the JavaScript interface registered under "webview" is the SDK's bridge, and
 * that calling its closewin finishes the activity.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixsazo.neo_user.ui.NeoWebViewAct;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web page the SDK opens gets the SDK's bridge as window.webview; the page's closewin() closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void pageClosesItselfThroughTheBridge() {
        GameRun game = new GameRun().open().init();
        NeoSDK.getInstance().openUrl("https://news.example/event");
        // The intent is taken without a wait, so openUrl must start the activity before it
        // returns.
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(NeoWebViewAct.class.getName(), intent.getComponent().getClassName());
        NeoWebViewAct page = Robolectric.buildActivity(NeoWebViewAct.class, intent).setup().get();
        WebView web = page.findViewById(com.neo.neosdk.R.id.test_web);
        assertEquals("https://news.example/event", shadowOf(web).getLastLoadedUrl());

        // The page calls window.webview.closewin().
        WebJsBridge bridge = (WebJsBridge) shadowOf(web).getJavascriptInterface("webview");
        // Checked first, so the assertion after the call shows that closewin itself began
        // finishing the page.
        assertFalse(page.isFinishing());
        bridge.closewin();
        assertTrue(page.isFinishing());
    }
}
