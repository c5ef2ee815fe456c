package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.config.NeoData;
import com.google.gson.JsonObject;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import app.ui.PayClickListener;

/**
 * neoPay(resId, map), which only game 197 offers: ids other than 3 open the web pay dialog whose
 * order goes to the payment wall (resId 3, coins: NeoPayCoinTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NeoPayTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void webPayDialogOrdersAndOpensThePayPage() {
        PayGame run = new PayGame(rule, () -> NeoData.getInstance().setGameId("197")).openShop(0);

        NeoSDK.getInstance().neoPay(1, PayGame.order(PayGame.GEMS));
        View pay = PayGame.awaitView(v -> Shadows.shadowOf(v).getOnClickListener() instanceof PayClickListener);
        PayGame.snap("pay_web_dialog");
        PayGame.waitASecond();
        pay.performClick();
        Intent page = run.awaitStarted();
        JsonObject order = run.pay.ordersOf(run.account).get(0);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("order_id=" + order.get("orderId").getAsString(), page.getData().getQuery().split("&")[0]);

        // Games from 188 on hear onPayDone when the player says the web payment is done.
        PayGame.awaitDialogButton("Neo_PayMentWall_Finish").performClick();
        run.awaitEvent("payDone");
    }
}
