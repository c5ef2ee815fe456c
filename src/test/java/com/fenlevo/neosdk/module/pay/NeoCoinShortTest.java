package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.google.gson.JsonObject;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * pay(map) with Neo coins on but too few of them: the channel dialog offers NEO Pay, the server
 * refuses the coin payment and the SDK shows its recharge message, whose OK opens the recharge page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NeoCoinShortTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void tooFewCoinsShowTheRechargeMessage() throws Exception {
        PayGame run = new PayGame(rule).openShop(100);

        NeoSDK.getInstance().pay(PayGame.order(PayGame.GEMS));
        // The channel dialog: pick the NEO Pay card, then the pay button.
        ((View) PayGame.awaitView(v -> v instanceof TextView && "NEO Pay".contentEquals(((TextView) v).getText())).getParent()).performClick();
        PayGame.snap("pay_channels");
        // The SDK takes no second "pay" (NeoUtils.onCheck) within a second of the game's pay call.
        Thread.sleep(1600);
        PayGame.awaitView(v -> Shadows.shadowOf(v).getOnClickListener() instanceof PayButtonClickListener).performClick();

        String message = NeoLanguageData.getInstance().getString("Neo_NeoB_RECHARGE");
        PayGame.awaitView(v -> v instanceof TextView && message.contentEquals(((TextView) v).getText()));
        PayGame.snap("pay_recharge");
        JsonObject order = run.pay.ordersOf(run.account).get(0);
        assertEquals("created", order.get("state").getAsString());
        assertEquals(100, (long) run.pay.coins.get(run.account));

        // Its OK button opens the coin recharge page on the account host (the test hosts file points it here).
        PayGame.awaitDialogButton("Neo_sure").performClick();
        assertTrue(run.awaitStarted().getData().toString().startsWith("https://accounts.sdk.example/client/sdk-oauth-url?"));
    }
}
