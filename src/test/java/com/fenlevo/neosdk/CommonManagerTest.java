package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.SdkInitializer;

/** setRoleData after login has CommonManager fetch the pay settings, which the SDK then follows. */
@RunWith(RobolectricTestRunner.class)
public class CommonManagerTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void roleDataFetchesThePaySettings() {
        new GameRun().open().init().loginAsGuest();
        assertTrue(SdkInitializer.getInstance().defaultPayEnabled);
        // The server has since turned the payment wall on and Google pay off.
        rule.server.initOverrides.addProperty("paymentwall", "1");
        rule.server.initOverrides.addProperty("paymentwall_buff", "10");
        rule.server.initOverrides.addProperty("default_pay", "0");

        NeoSDK.getInstance().setRoleData("r1", "Hero", "12", "s1", "Server 1");
        GameRun.await(() -> SdkInitializer.getInstance().paymentwallOpen);
        assertEquals("10", SdkInitializer.getInstance().paymentwallBuff);
        assertTrue(!SdkInitializer.getInstance().defaultPayEnabled);
    }
}
