package com.fenlevo.neosdk;

import static org.junit.Assert.assertTrue;

import com.ixsazo.sg.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GameServer;

/** A game version that the server has under review turns the SDK's review mode on. */
@RunWith(RobolectricTestRunner.class)
public class InitReviewTest {
    @Test
    public void aVersionUnderReviewIsReported() throws Exception {
        GameServer server = GameServer.start();
        try {
            server.setReviewVersion("1.0.0");
            new GameRun().open().init();
            assertTrue(NeoSDK.getInstance().isReview());
        } finally {
            server.stop();
        }
    }
}
