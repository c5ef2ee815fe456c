/*
 * Logs in a guest under the server's default init, where IAA is off, and checks that no rewarded
 * ad is loaded and that showRewarded sends no IAA order request. Its callbacks do nothing because
 * only the server's call log is checked.
 */
package com.fenlevo.neosdk.iaa;

import static org.junit.Assert.assertFalse;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.callback.OnAdCallBack;
import com.fenlevo.neosdk.callback.OnClientConsumeCallBack;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With init's is_iaa_open off no ad loads and showRewarded makes no order (its own JVM: the SDK's init state is static). */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdOffTest implements OnAdCallBack, OnClientConsumeCallBack {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void noAdWhileIaaIsOff() {
        GameRun game = new GameRun().open().init().loginAsGuest();
        assertFalse(NeoSDK.getInstance().isRewardedAdLoaded());
        NeoSDK.getInstance().showRewarded(game.activity, "", "1", this, this);
        // Waiting on the sign-in call first means login traffic has reached the server before the
        // missing order call is checked.
        GameRun.await(() -> rule.server.calls.contains("/v3/sdk/sign-in"));
        assertFalse(rule.server.calls.contains("/v3/order/create-iaa-order"));
    }

    @Override public void onAdStatus(int code, String message) { }
    @Override public void onClientConsume(String jsonString) { }
}
