package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
