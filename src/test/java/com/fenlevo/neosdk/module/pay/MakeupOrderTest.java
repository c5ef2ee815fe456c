package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.NeoSDK;
import com.google.gson.JsonObject;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * With init's makeupOrder on, a login hands the account's paid orders that the game has not taken
 * yet to the consume callback; the game's orderConsume marks each one taken on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeupOrderTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void nextLoginMakesUpThePaidOrder() throws Exception {
        PayGame run = new PayGame(rule, "makeupOrder", "1");
        NeoSDK.getInstance().setOnClientConsumeCallBack(run.game);
        // An order paid with coins whose goods the game has not taken (the game stopped before).
        run.openShop(1000);
        NeoSDK.getInstance().pay(PayGame.order("com.ixsazo.sg.gems60"));
        PayGame.awaitView(v -> v.getId() == PayGame.id("prl_ok")).performClick();
        run.awaitEvent("paySuccess");
        JsonObject order = run.pay.ordersOf(run.account).get(0);
        assertTrue(run.game.consumed.isEmpty());

        PayGame.waitASecond();
        NeoSDK.getInstance().logout();
        run.awaitEvent("logoutSuccess");
        PayGame.waitASecond();
        run.loginAsGuest();

        PayGame.await(() -> !run.game.consumed.isEmpty());
        String orderId = order.get("orderId").getAsString();
        assertEquals(1, run.game.consumed.size());
        assertEquals(orderId, new JSONObject(run.game.consumed.get(0)).optString("orderId"));
        assertEquals("com.ixsazo.sg.gems60", new JSONObject(run.game.consumed.get(0)).optString("productId"));

        NeoSDK.getInstance().orderConsume(orderId);
        PayGame.await(() -> order.get("consumed").getAsBoolean());
        assertFalse(run.pay.ordersOf(run.account).isEmpty());
    }
}
