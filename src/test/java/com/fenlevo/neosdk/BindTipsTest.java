/*
 * Logs in as a guest, enters a role through BindEmailTest's helper and opens the bindEmail dialog.
 * Tapping its More link must fire an ACTION_VIEW intent for the common URL plus /bind-email-tips.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.fenlevo.neosdk.base.NeoUrl;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The bindEmail() dialog's "Why bind an email? More" link opens the page of bind tips (bindEmailTips). */
@RunWith(RobolectricTestRunner.class)
public class BindTipsTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void moreLinkOpensTheBindTipsPage() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        BindEmailTest.enterRole();
        NeoSDK.getInstance().bindEmail();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Thread.sleep(1600);
        BindEmailTest.find(dialog.getWindow().getDecorView(), "Why bind an email? More").performClick();
        // The link is started from the game activity, so that activity's next started intent
        // carries the page address.
        Intent page = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(NeoUrl.getCommonUrl() + "/bind-email-tips", page.getDataString());
    }
}
