/*
 * Registers a gift code on ServiceEndpoints, logs in and enters role r1001 on server 7, then
 * redeems the code, redeems it again and tries an unknown code. Success reaches the game's events;
 * each refusal shows as a toast of the server's message followed by its code.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;

import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServiceEndpoints;

/** checkGiftCode: a good code gives onGiftSuccess once; used and unknown codes show the server's message. */
@RunWith(RobolectricTestRunner.class)
public class GiftCodeTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void giftCodeRedeemsOnce() throws Exception {
        ServiceEndpoints.of(rule.server).giftCodes.add("WELCOME2026");
        GameRun run = new GameRun().open().init().loginAsGuest();
        RoleEntry.enter(rule.server, "7", "r1001");

        NeoSDK.getInstance().checkGiftCode("WELCOME2026");
        GameRun.await(() -> run.events.contains("giftSuccess"));

        Thread.sleep(1100); // the SDK refuses the same call within a second
        NeoSDK.getInstance().checkGiftCode("WELCOME2026");
        GameRun.await(() -> "gift code already used(2002)".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(1100);
        NeoSDK.getInstance().checkGiftCode("NOSUCHCODE");
        GameRun.await(() -> "gift code not found(2001)".equals(ShadowToast.getTextOfLatestToast()));
        // A count of exactly one shows that the repeat did not also report success.
        assertEquals(1, run.events.stream().filter("giftSuccess"::equals).count());
    }
}
