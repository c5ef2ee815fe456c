package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

/**
 * pay(map) with Neo coins on (init's default): after the game's product list, the coin balance
 * decides between the coin pay dialog and the channel dialog; coins pay the order on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NeoCoinPayTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void enoughCoinsPayFromTheCoinDialog() {
        PayGame run = start(10000);

        NeoSDK.getInstance().pay(PayGame.order(PayGame.GEMS));
        View coinPay = awaitView(v -> v.getId() == id("prl_ok"));
        PayGame.snap("pay_coins");
        coinPay.performClick();
        run.awaitEvent("paySuccess");

        JsonObject order = run.pay.ordersOf(run.account).get(0);
        assertEquals("paid", order.get("state").getAsString());
        assertEquals("neo_coin", order.get("payWay").getAsString());
        assertEquals(10000 - 499, (long) run.pay.coins.get(run.account));
    }

    @Test
    public void tooFewCoinsShowTheRechargeMessage() {
        PayGame run = start(100);

        NeoSDK.getInstance().pay(PayGame.order(PayGame.GEMS));
        // The channel dialog: pick the NEO Pay card, then the pay button.
        ((View) awaitView(v -> v instanceof TextView && "NEO Pay".contentEquals(((TextView) v).getText())).getParent()).performClick();
        PayGame.snap("pay_channels");
        awaitView(v -> Shadows.shadowOf(v).getOnClickListener() instanceof PayButtonClickListener).performClick();

        String message = NeoLanguageData.getInstance().getString("Neo_NeoB_RECHARGE");
        awaitView(v -> v instanceof TextView && message.contentEquals(((TextView) v).getText()));
        PayGame.snap("pay_recharge");
        JsonObject order = run.pay.ordersOf(run.account).get(0);
        assertEquals("created", order.get("state").getAsString());
        assertEquals(100, (long) run.pay.coins.get(run.account));

        // Its OK button opens the coin recharge page of the account server.
        GameRun.awaitDialogButton("Neo_sure").performClick();
        android.content.Intent[] page = new android.content.Intent[1];
        GameRun.await(() -> (page[0] = Shadows.shadowOf(run.game.activity).getNextStartedActivity()) != null);
        assertNotNull(page[0].getData());
        assertTrue(page[0].getData().toString().startsWith("http://127.0.0.1:18765/client/sdk-oauth-url?"));
    }

    /** Guest login with this coin balance (cents); the game then fetches its product list. */
    private PayGame start(long cents) {
        PayGame run = new PayGame(rule);
        run.pay.coins.put(run.account, cents);
        NeoSDK.getInstance().getProductList();
        run.awaitEvent("productSuccess");
        return run;
    }

    static int id(String name) {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Waits for a view matching test in the latest showing dialog. */
    private static View awaitView(Predicate<View> test) {
        View[] found = new View[1];
        GameRun.await(() -> (found[0] = findInDialog(test)) != null);
        return found[0];
    }

    /** The view matching test in the latest showing dialog, or null. */
    static View findInDialog(Predicate<View> test) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), test) : null;
    }

    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
