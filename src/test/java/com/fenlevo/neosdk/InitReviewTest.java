package com.fenlevo.neosdk;

import static org.junit.Assert.assertTrue;

import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game version that the server has under review turns the SDK's review mode on. */
@RunWith(RobolectricTestRunner.class)
public class InitReviewTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void aVersionUnderReviewIsReported() throws Exception {
        rule.server.setReviewVersion("1.0.0");
        new GameRun().open().init();
        assertTrue(NeoSDK.getInstance().isReview());
    }
}
