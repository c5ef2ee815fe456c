/*
 * Sets the game id to 197 before init through PayGame's config hook, gives the guest 2000 coins
 * and opens the shop. It then calls neoPay with resId 3 and taps the confirm view. Once paySuccess
 * arrives, the server's first order must be paid and the account's coins lowered by the price.
 */
package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;


import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoBPayConfirmListener;
import com.google.gson.JsonObject;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** neoPay(3, map), which only game 197 offers: the coin dialog pays the order with Neo coins. */
@RunWith(RobolectricTestRunner.class)
public class NeoPayCoinTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void coinPayDialogPaysWithCoins() {
        PayGame run = new PayGame(rule, () -> NeoData.getInstance().setGameId("197")).openShop(2000);

        NeoSDK.getInstance().neoPay(3, PayGame.order(PayGame.GEMS));
        // The confirm view is found by its click listener's type, not by id or text.
        PayGame.awaitView(v -> Shadows.shadowOf(v).getOnClickListener() instanceof NeoBPayConfirmListener).performClick();
        run.awaitEvent("paySuccess");
        JsonObject order = run.pay.ordersOf(run.account).get(0);
        assertEquals("paid", order.get("state").getAsString());
        // The server charges 499 for this product, as in NeoCoinPayTest, leaving 2000 - 499 =
        // 1501.
        assertEquals(2000 - 499, (long) run.pay.coins.get(run.account));
    }
}
