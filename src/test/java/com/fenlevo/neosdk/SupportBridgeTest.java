/*
 * Opens the questionnaire in SupportActivity, then calls the JavaScript bridge object registered
 * under "webview" directly, as the page would, and checks that the activity finishes and the VIP
 * level is fetched again. The vip field holds the latest VIP answer; it is cleared before the
 * bridge call, so the second wait needs a fresh answer.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenlevo.neosdk.callback.VIPLevelCallBack;
import com.fenlevo.neosdk.module.login.JsBridge;
import com.fenlevo.neosdk.module.login.SupportActivity;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ServiceEndpoints;

/** The questionnaire page in SupportActivity calls window.webview.closewin(): the page closes and the game's VIP callback is answered again. */
@RunWith(RobolectricTestRunner.class)
public class SupportBridgeTest implements VIPLevelCallBack {
    @Rule
    public final ServerRule rule = new ServerRule();
    private String vip;

    @Test
    public void questionnairePageClosesAndRechecksVip() throws Exception {
        GameRun run = new GameRun().open().init().loginAsGuest();
        ShadowActivity game = Shadows.shadowOf(run.activity);
        // The role enters a server before the VIP query, and the guest's account is added to
        // vipAccounts so the server answers with isVip 1.
        RoleEntry.enter(rule.server, "7", "r1001");
        ServiceEndpoints.of(rule.server).vipAccounts.add(new JSONObject(run.loginJson).getString("account"));
        NeoSDK.getInstance().getVIPLevel(this);
        GameRun.await(() -> vip != null);
        NeoSDK.getInstance().callQuestionnaire();
        // Robolectric records the activity started from the game's activity rather than launching
        // it, so the test builds SupportActivity itself from that intent.
        GameRun.await(() -> game.peekNextStartedActivity() != null);
        Intent intent = game.getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), intent.getComponent().getClassName());
        SupportActivity page = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();

        vip = null;
        // getJavascriptInterface gives back the object the page registered with
        // addJavascriptInterface under the name "webview".
        JsBridge bridge = (JsBridge) Shadows.shadowOf(page.webView).getJavascriptInterface("webview");
        assertFalse(page.isFinishing());
        bridge.closewin();
        assertTrue(page.isFinishing());
        GameRun.await(() -> vip != null);
        assertEquals(1, new JSONObject(vip).getInt("isVip"));
    }

    @Override public void onSuccess(String data) { vip = data; }
    /**
     * An error is stored as JSON so the wait ends; the getInt on isVip that follows then throws
     * instead of the test waiting on.
     */
    @Override public void onError(int code, String msg) { vip = "{\"error\":" + code + "}"; }
}
