package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PaidBilling;
import com.fenlevo.neosdk.NeoSDK;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * pay(map) with Google Play billing picked (coins off, payment wall closed): the order is created
 * on the server, the billing flow ends unpaid, the game hears onPayFail and the order is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void unpaidPurchaseFailsAndCancelsTheOrder() {
        PayGame run = new PayGame(rule, "neo_coin_switch", "2");

        NeoSDK.getInstance().pay(PayGame.order(PayGame.GEMS));
        run.awaitEvent("payFail");
        assertEquals("payFail 1903001", run.game.events.get(run.game.events.size() - 1));

        List<JsonObject>[] orders = new List[1];
        GameRun.await(() -> "cancelled".equals((orders[0] = run.pay.ordersOf(run.account)).isEmpty() ? ""
                : orders[0].get(0).get("state").getAsString()));
        JsonObject order = orders[0].get(0);
        assertEquals(1, orders[0].size());
        assertEquals(PayGame.GEMS, order.get("productId").getAsString());
        assertEquals("chest-42", order.get("customData").getAsString());
        assertEquals("r7001", order.get("roleId").getAsString());
        assertEquals("7", order.get("serverId").getAsString());
    }

    /** The one run with the billing stand-in set to paid: reported, consumed, onPaySuccess. */
    @Test
    public void paidPurchaseIsReportedConsumedAndSucceeds() {
        PayGame run = new PayGame(rule, "neo_coin_switch", "2");
        PaidBilling.set(true);
        try {
            NeoSDK.getInstance().pay(PayGame.order(PayGame.GEMS));
            run.awaitEvent("paySuccess");
        } finally {
            PaidBilling.set(false);
        }
        JsonObject order = run.pay.ordersOf(run.account).get(0);
        assertEquals("paid", order.get("state").getAsString());
        assertEquals("google", order.get("payWay").getAsString());
        assertFalse(run.has("payFail"));
        assertTrue(rule.server.calls.contains("/v3/order/google-notify"));
    }
}
