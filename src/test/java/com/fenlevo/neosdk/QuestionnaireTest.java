/*
 * Logs in a guest, enters server 7 with role r1001, and expects callQuestionnaire to show the
 * code's refusal toast. The account is then added to the server's VIP list, and getVIPLevel is
 * awaited. After that, the call must start SupportActivity with a questionnaire address that
 * carries the game and operator ids. The test serves as its own VIPLevelCallBack, storing either
 * the data or an error marker in vip, so awaiting a non-null vip covers both outcomes.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.callback.VIPLevelCallBack;
import com.fenlevo.neosdk.module.login.SupportActivity;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServiceEndpoints;

/** callQuestionnaire: refused with the code's message until the VIP check allows it, then the page opens. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest implements VIPLevelCallBack {
    @Rule
    public final ServerRule rule = new ServerRule();
    private String vip;

    @Test
    public void questionnaireOpensForAVipRole() throws Exception {
        GameRun run = new GameRun().open().init().loginAsGuest();
        ShadowActivity game = Shadows.shadowOf(run.activity);
        // Enters a server and sets a role first, as the game does before role calls.
        RoleEntry.enter(rule.server, "7", "r1001");

        NeoSDK.getInstance().callQuestionnaire();
        assertEquals(NeoLanguageData.getInstance().getString("Neo_question_error").toString(), ShadowToast.getTextOfLatestToast());

        ServiceEndpoints.of(rule.server).vipAccounts.add(new JSONObject(run.loginJson).getString("account"));
        // The VIP level is asked for again only after the server lists the account, so the SDK has
        // the new answer before the second callQuestionnaire.
        NeoSDK.getInstance().getVIPLevel(this);
        GameRun.await(() -> vip != null);
        Thread.sleep(1100); // the SDK refuses the same call within a second
        NeoSDK.getInstance().callQuestionnaire();
        GameRun.await(() -> game.peekNextStartedActivity() != null);
        Intent page = game.getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), page.getComponent().getClassName());
        // The address travels as the webUrl extra; only its path and named query values are
        // checked, so the host and parameter order don't matter.
        Uri url = Uri.parse(page.getStringExtra("webUrl"));
        assertEquals("/questionnaire", url.getPath());
        assertEquals("101", url.getQueryParameter("gameId"));
        assertEquals("2100", url.getQueryParameter("opId"));
    }

    @Override public void onSuccess(String data) { vip = data; }
    @Override public void onError(int code, String msg) { vip = "error " + code; }
}
