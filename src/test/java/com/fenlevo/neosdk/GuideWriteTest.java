package com.fenlevo.neosdk;

import static com.fenlevo.neosdk.StrategyGuideTest.awaitShown;
import static com.fenlevo.neosdk.StrategyGuideTest.fields;
import static com.fenlevo.neosdk.StrategyGuideTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.GuideEndpoints;

/**
 * Writing a guide: the send button with an empty title gives the code's message and sends
 * nothing; with a title and text the preview shows them, then with a category the guide reaches
 * the server and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideWriteTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void writtenGuideReachesTheList() throws Exception {
        StrategyGuideTest.openGuide(rule);
        tap(awaitShown("Write"));
        tap(awaitShown("Send"));
        ServerViewTest.awaitToast("Please write the content.");
        assertFalse(rule.server.calls.contains("/v3/guide/write-guide"));

        fields().get(0).setText("Boss route");
        fields().get(1).setText("Go left at the gate.");
        // The preview shows the guide as written, by the game's role.
        tap(awaitShown("Preview"));
        awaitShown("Boss route");
        awaitShown("Go left at the gate.");
        awaitShown("Hero r1001");
        tap(StrategyGuideTest.shownById("guide_preview_close"));
        tap(awaitShown("Send"));
        awaitShown("Choose the guide's category");
        tap(awaitShown("Heroes"));
        tap(awaitShown("Confirm"));
        ServerViewTest.awaitToast("Guide sent.");
        List<GuideEndpoints.Guide> guides = GuideEndpoints.of(rule.server).guides;
        assertEquals("Boss route", guides.get(0).title);
        assertEquals(2, guides.get(0).categoryId);
        assertEquals("[{\"type\":\"TEXT\",\"content\":\"Go left at the gate.\"}]", guides.get(0).content);
        assertEquals(rule.server.tokens.values().iterator().next(), guides.get(0).author);

        // The list shows it once the guide is opened again.
        tap(StrategyGuideTest.shownById("guide_home_close"));
        NeoSDK.getInstance().openStrategeGuide();
        tap(awaitShown("Heroes"));
        awaitShown("Boss route");
    }
}
