/*
 * Makes the stub server answer the product-by-google path with error 147, calls getProductList and
 * waits for the game's productFail event, whose last recorded entry must carry that same code.
 */
package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;

import com.fenlevo.neosdk.NeoSDK;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** getProductList when the server refuses the product list: the game gets onProductFail with its code. */
@RunWith(RobolectricTestRunner.class)
public class ProductListErrorTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void serverErrorReachesOnProductFail() {
        PayGame run = new PayGame(rule);
        rule.server.answerError("/v3/product/get-product-by-google", 147);

        NeoSDK.getInstance().getProductList();
        run.awaitEvent("productFail");
        // Only the last entry of the event log is read, so productFail must be the most recent
        // callback the game recorded.
        assertEquals("productFail 147", run.game.events.get(run.game.events.size() - 1));
    }
}
