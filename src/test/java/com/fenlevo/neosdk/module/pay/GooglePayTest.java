package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.NeoSDK;
import com.google.gson.JsonObject;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
        // Without an open platform the SDK pays itself: a set intercept is not asked.
        List<Map<String, String>> intercepted = new ArrayList<>();
        NeoSDK.getInstance().setPayIntercept(intercepted::add);

        NeoSDK.getInstance().pay(PayGame.order(PayGame.GEMS));
        run.awaitEvent("payFail");
        assertTrue(intercepted.isEmpty());
        assertEquals("payFail 1903001", run.game.events.get(run.game.events.size() - 1));

        List<JsonObject>[] orders = new List[1];
        PayGame.await(() -> "cancelled".equals((orders[0] = run.pay.ordersOf(run.account)).isEmpty() ? ""
                : orders[0].get(0).get("state").getAsString()));
        JsonObject order = orders[0].get(0);
        assertEquals(1, orders[0].size());
        assertEquals(PayGame.GEMS, order.get("productId").getAsString());
        assertEquals("chest-42", order.get("customData").getAsString());
        assertEquals("r7001", order.get("roleId").getAsString());
        assertEquals("7", order.get("serverId").getAsString());
    }
}
