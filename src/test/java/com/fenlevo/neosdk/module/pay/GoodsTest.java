package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.callback.GoodsListCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import java.util.List;

/**
 * getGoodsList and goodsNotify, which only opId 2106 offers: the store holds no goods bought
 * outside the game (the billing stand-in owns none), so the list fails with the code's error and
 * goodsNotify's order fails and is cancelled on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest implements GoodsListCallBack {
    @Rule
    public final ServerRule rule = new ServerRule();
    private String goods;

    @Test
    public void noOwnedGoodsFailGoodsListAndGoodsNotify() {
        PayGame run = new PayGame(rule, () -> NeoData.getInstance().setOpId("2106"));

        NeoSDK.getInstance().getGoodsList(this);
        // The SDK reads the owned goods 1.5 s later.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        PayGame.await(() -> goods != null);
        assertEquals("error 1903013", goods);

        NeoSDK.getInstance().goodsNotify(PayGame.order(PayGame.GEMS));
        run.awaitEvent("payFail");
        assertEquals("payFail 1903010", run.game.events.get(run.game.events.size() - 1));
        PayGame.await(() -> "cancelled".equals(run.pay.ordersOf(run.account).isEmpty() ? ""
                : run.pay.ordersOf(run.account).get(0).get("state").getAsString()));
    }

    @Override
    public void onSuccess(List<String> goodsList, String preRegistration) {
        goods = "success " + goodsList + " " + preRegistration;
    }

    @Override
    public void onError(int code, String msg) {
        goods = "error " + code;
    }
}
