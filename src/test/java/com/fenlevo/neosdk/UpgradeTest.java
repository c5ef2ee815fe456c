package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** upgrade: a guest (not yet upgraded) is taken to email binding. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void guestUpgradeOpensEmailBinding() throws Exception {
        GameRun run = new GameRun().open().init().loginAsGuest();
        assertTrue(NeoSDK.getInstance().hasUpgrade());
        NeoSDK.getInstance().upgrade();
        assertEquals("com.ixsazo.neo_user.ui.BindEmailAct", Shadows.shadowOf(run.activity).getNextStartedActivity().getComponent().getClassName());
    }
}
