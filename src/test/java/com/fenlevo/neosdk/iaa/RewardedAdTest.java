/*
 * Runs a rewarded ad through the SDK with is_iaa_open set to 1 in the server's init answer. Every
 * onAdStatus code and message is recorded in statuses, and the onClientConsume JSON in consumed. A
 * successful show yields statuses 1, 2 and 3 tagged with the order id, ten coins on the user, and
 * a server order whose status goes from rewarded to consumed after orderConsume. A refused order
 * request ends in a single status -3 carrying the path and the HTTP code.
 */
package com.fenlevo.neosdk.iaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.callback.OnAdCallBack;
import com.fenlevo.neosdk.callback.OnClientConsumeCallBack;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * With is_iaa_open on, the rewarded ad loads at init; showRewarded books an IAA order, the
 * AppLovin stand-in plays the ad, the reward is credited on the server and handed to the game,
 * and orderConsume records the order.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdTest implements OnAdCallBack, OnClientConsumeCallBack {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * One entry per onAdStatus call, code and message joined by a space, so a whole sequence can
     * be compared as one string.
     */
    private final List<String> statuses = new ArrayList<>();
    private String consumed;

    @Test
    public void watchedAdIsCreditedOnTheServer() throws Exception {
        rule.server.initOverrides.addProperty("is_iaa_open", "1");
        GameRun game = new GameRun().open().init().loginAsGuest();
        GameRun.await(() -> NeoSDK.getInstance().isRewardedAdLoaded());

        NeoSDK.getInstance().showRewarded(game.activity, "{\"task\":\"daily\"}", "1", this, this);
        // The wait needs both the consume JSON and all three statuses before any of them is
        // checked.
        GameRun.await(() -> consumed != null && statuses.size() == 3);
        JSONObject consume = new JSONObject(consumed);
        String orderId = consume.getString("orderId");
        assertEquals("iaa", consume.getString("from"));
        assertEquals("{\"task\":\"daily\"}", consume.getString("customData"));
        assertEquals("[1 " + orderId + ", 2 " + orderId + ", 3 " + orderId + "]", String.valueOf(statuses));

        JsonObject user = rule.server.users.get(new JSONObject(game.loginJson).getString("account"));
        JsonObject order = user.getAsJsonArray("iaaOrders").get(0).getAsJsonObject();
        // Status is read again on each poll of the same order object, until the server marks it
        // rewarded.
        GameRun.await(() -> "rewarded".equals(order.get("status").getAsString()));
        assertEquals("iaa_coin_10", order.get("productId").getAsString());
        assertEquals("sg-rewarded-unit", order.get("unitId").getAsString());
        // Ten coins match the iaa_coin_10 product of this first order.
        assertEquals(10, user.get("coins").getAsInt());
        assertTrue(String.valueOf(Adjust.LOG).contains("callbackId=ads_reward_get"));

        NeoSDK.getInstance().orderConsume(orderId);
        GameRun.await(() -> "consumed".equals(order.get("status").getAsString()));
        // A loaded ad is awaited again before the next showRewarded.
        GameRun.await(() -> NeoSDK.getInstance().isRewardedAdLoaded());

        // An order the server refuses reaches the game as status -3, not as silence.
        rule.server.answerError("/v3/order/create-iaa-order", 500);
        // Cleared so the assertion below sees only the failed attempt's statuses.
        statuses.clear();
        NeoSDK.getInstance().showRewarded(game.activity, "", "1", this, this);
        GameRun.await(() -> !statuses.isEmpty());
        assertEquals("[-3 /v3/order/create-iaa-order error 500]", String.valueOf(statuses));
    }

    @Override public void onAdStatus(int code, String message) { statuses.add(code + " " + message); }
    @Override public void onClientConsume(String jsonString) { consumed = jsonString; }
}
