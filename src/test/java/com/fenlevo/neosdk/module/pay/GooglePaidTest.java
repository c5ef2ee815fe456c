package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PaidBilling;
import com.fenlevo.neosdk.NeoSDK;
import com.google.gson.JsonObject;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * pay(map) through Google Play billing in the one run where the test sets the billing stand-in to
 * paid: the purchase is reported to the server, consumed, and the game gets onPaySuccess.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePaidTest {
    @Rule
    public final ServerRule rule = new ServerRule();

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
        assertTrue(rule.server.calls.contains("/v3/order/google-notify"));
    }
}
