package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fenlevo.neosdk.NeoSDK;
import com.google.gson.JsonObject;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * pay(map) with Neo coins on (init's default), enough coins: after the game's product list the
 * coin pay dialog opens and coins pay the order on the server (too few: NeoCoinShortTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NeoCoinPayTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void enoughCoinsPayFromTheCoinDialog() {
        PayGame run = new PayGame(rule).openShop(10000);

        NeoSDK.getInstance().pay(PayGame.order(PayGame.GEMS));
        View coinPay = PayGame.awaitView(v -> v.getId() == PayGame.id("prl_ok"));
        PayGame.snap("pay_coins");
        coinPay.performClick();
        run.awaitEvent("paySuccess");

        JsonObject order = run.pay.ordersOf(run.account).get(0);
        assertEquals("paid", order.get("state").getAsString());
        assertEquals("neo_coin", order.get("payWay").getAsString());
        assertEquals(10000 - 499, (long) run.pay.coins.get(run.account));
    }
}
