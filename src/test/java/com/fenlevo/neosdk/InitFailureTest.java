package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.base.NeoUtils;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import app.ui.NeoPayDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An init request that the server refuses ends in the game's failure callback with that code. */
@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void serverErrorReachesTheGameWithItsCode() throws Exception {
        rule.server.answerError("/v3/sdk/init", 1001);
        GameRun game = new GameRun().open().init();
        assertNull(game.initData);
        assertEquals("1001", game.errorCode);
    }

    @Test
    public void unreadableAnswerReachesTheGameAsAFailure() throws Exception {
        rule.server.serve("/v3/sdk/init", true, r -> "Service Unavailable");
        GameRun game = new GameRun().open().init();
        assertNull(game.initData);
        assertEquals("1901002", game.errorCode);
    }

    @Test
    public void aSecondFailureShowsItsOwnCode() throws Exception {
        rule.server.answerError("/v3/sdk/init", 1001);
        // The SDK ignores an init within a second of the last guarded call, which an earlier test's may be.
        NeoUtils.clear("init");
        GameRun game = new GameRun().open().init();
        rule.server.answerError("/v3/sdk/init", 1002);
        // "OK" on the failure dialog starts init again.
        GameRun.findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        GameRun.await(() -> "1002".equals(game.errorCode));
        // The dialog is shown before the game hears of the failure.
        NeoPayDialog dialog = (NeoPayDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("CODE:1002", dialog.contentText.getText().toString().substring(0, 9));
    }
}
