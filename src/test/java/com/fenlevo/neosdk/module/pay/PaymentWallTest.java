package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenlevo.neosdk.NeoSDK;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * pay(map) with only the payment wall open: the order is created, its pay page opens, and the
 * player's answer in the SDK's dialog goes to the game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentWallTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void payPageOpensForTheOrderAndDoneReportsSuccess() {
        PayGame run = new PayGame(rule, "neo_coin_switch", "2", "paymentwall", "1", "default_pay", "0");

        NeoSDK.getInstance().pay(PayGame.order(PayGame.GEMS));
        Intent[] page = new Intent[1];
        GameRun.await(() -> (page[0] = Shadows.shadowOf(run.game.activity).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(page[0].getAction()));
        JsonObject order = run.pay.ordersOf(run.account).get(0);
        assertEquals("order_id=" + order.get("orderId").getAsString(), page[0].getData().getQuery().split("&")[0]);
        assertEquals("/payment/page", page[0].getData().getPath());

        GameRun.awaitDialogButton("Neo_PayMentWall_Finish");
        PayGame.snap("pay_wall");
        GameRun.awaitDialogButton("Neo_PayMentWall_Finish").performClick();
        run.awaitEvent("paySuccess");
    }
}
