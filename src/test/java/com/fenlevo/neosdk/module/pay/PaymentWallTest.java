/*
 * Drives one pay(map) through a PayGame set up so that only the payment wall is open, then checks
 * the Intent it starts: a view action on /payment/page whose first query parameter names the order
 * the server just recorded for this account. It then waits for the SDK dialog's finish button,
 * takes a snapshot, taps the button and waits for the game's paySuccess event, so these steps must
 * run in this order.
 */
package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenlevo.neosdk.NeoSDK;
import com.google.gson.JsonObject;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        // The strings after the rule are the server settings for this run; with these values the
        // payment wall is the route pay takes.
        PayGame run = new PayGame(rule, "neo_coin_switch", "2", "paymentwall", "1", "default_pay", "0");

        NeoSDK.getInstance().pay(PayGame.order(PayGame.GEMS));
        Intent page = run.awaitStarted();
        JsonObject order = run.pay.ordersOf(run.account).get(0);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only the first &-separated query pair is compared, so other parameters may follow it;
        // get(0) expects this pay to be the account's first order.
        assertEquals("order_id=" + order.get("orderId").getAsString(), page.getData().getQuery().split("&")[0]);
        assertEquals("/payment/page", page.getData().getPath());

        // The first wait makes sure the dialog is up before the snapshot; the button is looked up
        // again for the click instead of being reused.
        PayGame.awaitDialogButton("Neo_PayMentWall_Finish");
        PayGame.snap("pay_wall");
        PayGame.awaitDialogButton("Neo_PayMentWall_Finish").performClick();
        run.awaitEvent("paySuccess");
    }
}
