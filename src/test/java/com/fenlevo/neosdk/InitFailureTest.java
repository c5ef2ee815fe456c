package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixsazo.sg.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GameServer;

/** An init request that the server refuses ends in the game's failure callback with that code. */
@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {
    @Test
    public void serverErrorReachesTheGameWithItsCode() throws Exception {
        GameServer server = GameServer.start();
        try {
            server.answerError("/v3/sdk/init", 1001);
            GameRun game = new GameRun().open().init();
            assertNull(game.initData);
            assertEquals("1001", game.errorCode);
        } finally {
            server.stop();
        }
    }
}
