package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServiceEndpoints;

/**
 * isOpenStrategeGuide follows the server's guide switch, which the SDK fetches when the role is
 * set; openStrategeGuide on the game's Activity (not a FragmentActivity) gets the code's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyGuideTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void guideSwitchComesWithTheRole() throws Exception {
        ServiceEndpoints.of(rule.server).guideOpen = true;
        new GameRun().open().init().loginAsGuest();
        assertFalse(NeoSDK.getInstance().isOpenStrategeGuide());

        RoleEntry.enter(rule.server, "7", "r1001");
        GameRun.await(() -> NeoSDK.getInstance().isOpenStrategeGuide());
        NeoSDK.getInstance().openStrategeGuide();
        assertEquals("Activity must be FragmentActivity", ShadowToast.getTextOfLatestToast());
    }
}
