/*
 * Drives a guest through the VIP and support flows against the server held by the rule.
 * getVIPLevel answers through this class's own callback methods into the shared vip field, and
 * each wait polls that field until it is set. Once the account is added to the server's VIP list,
 * a second check made after the cache window lets contactUs open the web page, and openSupport
 * starts SupportActivity, whose web view loads the URL it was given. The steps must run in this
 * order because later checks rely on the login account and on the VIP state set earlier.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.fenlevo.neosdk.callback.VIPLevelCallBack;
import com.fenlevo.neosdk.module.login.SupportActivity;
import com.ixsazo.neo_user.ui.NeoWebViewAct;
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

/**
 * getVIPLevel, contactUs and openSupport for a guest: the server's VIP level, the VIP contact page
 * it names (in the SDK's web page), and the support page in SupportActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class VipSupportTest implements VIPLevelCallBack {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Last getVIPLevel answer as JSON, where null means no answer yet, so it must be reset before
     * each new request or the wait would end on the old value.
     */
    private String vip;

    @Test
    public void vipContactAndSupportOpen() throws Exception {
        GameRun run = new GameRun().open().init().loginAsGuest();
        ShadowActivity game = Shadows.shadowOf(run.activity);
        String account = new JSONObject(run.loginJson).getString("account");

        // Not VIP: no contact page.
        NeoSDK.getInstance().getVIPLevel(this);
        GameRun.await(() -> vip != null);
        assertEquals(0, new JSONObject(vip).getInt("isVip"));
        assertFalse(NeoSDK.getInstance().contactUs());

        ServiceEndpoints.of(rule.server).vipAccounts.add(account);
        vip = null;
        Thread.sleep(5100); // the SDK answers from its cache within 5 s of the last check
        NeoSDK.getInstance().getVIPLevel(this);
        GameRun.await(() -> vip != null);
        assertEquals(1, new JSONObject(vip).getInt("isVip"));
        // Polled until it returns true, unlike the single false check above.
        GameRun.await(() -> NeoSDK.getInstance().contactUs());
        Intent contact = game.getNextStartedActivity();
        assertEquals(NeoWebViewAct.class.getName(), contact.getComponent().getClassName());
        assertEquals(account, Uri.parse(contact.getStringExtra("url")).getQueryParameter("account"));

        assertTrue(NeoSDK.getInstance().hasSupport());
        NeoSDK.getInstance().openSupport();
        // The wait uses peek so the intent stays queued for getNextStartedActivity below.
        GameRun.await(() -> game.peekNextStartedActivity() != null);
        Intent support = game.getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), support.getComponent().getClassName());
        Uri page = Uri.parse(support.getStringExtra("webUrl"));
        assertEquals("/home", page.getPath());
        assertEquals(account, page.getQueryParameter("account"));
        // Building the activity from the same intent checks that SupportActivity loads exactly the
        // webUrl extra into its web view.
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class, support).setup().get();
        assertEquals(support.getStringExtra("webUrl"), Shadows.shadowOf(screen.webView).getLastLoadedUrl());
    }

    @Override public void onSuccess(String data) { vip = data; }
    /**
     * An error is stored as a JSON object without isVip, so the wait still ends and the getInt
     * call above throws instead of the test hanging.
     */
    @Override public void onError(int code, String msg) { vip = "{\"error\":" + code + "}"; }
}
