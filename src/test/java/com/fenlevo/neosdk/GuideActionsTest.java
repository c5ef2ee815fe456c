package com.fenlevo.neosdk;

import static com.fenlevo.neosdk.StrategyGuideTest.awaitShown;
import static com.fenlevo.neosdk.StrategyGuideTest.fields;
import static com.fenlevo.neosdk.StrategyGuideTest.shownById;
import static com.fenlevo.neosdk.StrategyGuideTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.ConfigHolder;
import stubserver.GuideEndpoints;

/**
 * On another player's guide: like it (the server counts it, the button and the liked list show
 * it) and report it with one of the server's reasons. A report of the player's own guide shows
 * under Messages. On the player's own guide (my guides): delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActionsTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void likeReportAndDelete() throws Exception {
        GuideEndpoints.Guide dragon = StrategyGuideTest.guide(rule.server, rule.server.newUser(), "Dragon tips", 1);
        StrategyGuideTest.openGuide(rule);
        String account = rule.server.tokens.values().iterator().next();
        GuideEndpoints.Guide mine = StrategyGuideTest.guide(rule.server, rule.server.users.get(account), "My notes", 2);

        tap(awaitShown("Dragon tips"));
        awaitShown("Fly low.");
        tap(awaitShown("Like"));
        awaitShown("Liked");
        assertEquals("[" + account + "]", dragon.likes.toString());

        // The code takes no second guarded tap (NeoUtils.onCheck) within a second of the Like.
        Thread.sleep(1600);
        tap(shownById("guide_info_report"));
        tap(awaitShown("Cheating"));
        fields().get(0).setText("Copied from my guide");
        tap(awaitShown("Send"));
        ServerViewTest.awaitToast("Report sent.");
        assertArrayEquals(new String[] {account, "3", "Copied from my guide"}, dragon.reports.get(0));

        // Another player has reported the player's guide: the Messages under Mine tell of it.
        mine.reports.add(new String[] {"100001", "1", "Spam link"});
        tap(awaitShown("Mine"));
        tap(awaitShown("Messages"));
        awaitShown("Advertising: Spam link");
        awaitShown("My notes");
        tap(awaitShown("Like"));
        // The liked list's row: the like count is the one next to the praised icon.
        View row = (View) awaitShown("Dragon tips").getParent().getParent();
        int count = row.getResources().getIdentifier("guide_item_collect", "id", row.getContext().getPackageName());
        assertEquals("1", ((TextView) row.findViewById(count)).getText().toString());
        tap(awaitShown("My guides"));
        awaitShown("Published");
        awaitShown("My notes");
        tap(shownById("guide_item_delete"));
        tap(awaitShown("Confirm"));
        ServerViewTest.awaitToast("Guide deleted.");
        assertFalse(GuideEndpoints.of(rule.server).guides.contains(mine));
    }

    @Test
    public void refusedMyGuidesShowTheEmptyPage() throws Exception {
        // The SDK answers one server's list per 5 seconds, and the other test's call may be that close.
        ConfigHolder.lastRequestTime = 0;
        StrategyGuideTest.openGuide(rule);
        rule.server.serve("/v3/guide/get-my-guide", true, r -> "{\"code\":1,\"type\":0,\"msg\":\"busy\",\"data\":\"[]\"}");
        tap(awaitShown("Mine"));
        tap(awaitShown("My guides"));
        GameRun.await(() -> {
            try {
                return shownById("empty_cl_game") != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }
}
