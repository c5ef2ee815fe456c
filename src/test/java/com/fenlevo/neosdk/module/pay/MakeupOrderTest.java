package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fenlevo.neosdk.NeoSDK;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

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
        run.pay.coins.put(run.account, 1000L);
        NeoSDK.getInstance().getProductList();
        run.awaitEvent("productSuccess");
        NeoSDK.getInstance().pay(PayGame.order("com.ixsazo.sg.gems60"));
        GameRun.await(() -> NeoCoinPayTest.findInDialog(v -> v.getId() == NeoCoinPayTest.id("prl_ok")) != null);
        NeoCoinPayTest.findInDialog(v -> v.getId() == NeoCoinPayTest.id("prl_ok")).performClick();
        run.awaitEvent("paySuccess");
        JsonObject order = run.pay.ordersOf(run.account).get(0);
        assertTrue(run.game.consumed.isEmpty());

        waitASecond();
        NeoSDK.getInstance().logout();
        run.awaitEvent("logoutSuccess");
        run.game.loginJson = null;
        waitASecond();
        run.game.loginAsGuest();

        GameRun.await(() -> !run.game.consumed.isEmpty());
        String orderId = order.get("orderId").getAsString();
        assertEquals(1, run.game.consumed.size());
        assertEquals(orderId, new JSONObject(run.game.consumed.get(0)).optString("orderId"));
        assertEquals("com.ixsazo.sg.gems60", new JSONObject(run.game.consumed.get(0)).optString("productId"));

        NeoSDK.getInstance().orderConsume(orderId);
        GameRun.await(() -> order.get("consumed").getAsBoolean());
        assertFalse(run.pay.ordersOf(run.account).isEmpty());
    }

    /** The SDK ignores a second call within a second of the last one. */
    private static void waitASecond() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
}
