/*
 * Adds one product to the stub server for a PayGame, calls getProductList and parses each JSON
 * string the game received. The ids go into a sorted TreeSet, so the comparison does not depend on
 * list order. The entry titled VIP 30 days is then checked for the store-style price fields.
 */
package com.fenlevo.neosdk.module.pay;

import static org.junit.Assert.assertEquals;

import com.fenlevo.neosdk.NeoSDK;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

/** getProductList after login: the game gets the server's products in the store's shape. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void productListIsTheServersProducts() throws Exception {
        PayGame run = new PayGame(rule);
        // A price of 9.99 must come back as the string USD 9.99 and as 9990000 micros (9.99 ×
        // 1,000,000).
        run.pay.addProduct("com.ixsazo.sg.vip30", 9.99, "VIP 30 days");

        NeoSDK.getInstance().getProductList();
        run.awaitEvent("productSuccess");

        // Entries of the server's store list (product-list-by-location), one per product.
        Set<String> ids = new TreeSet<>();
        JSONObject vip = null;
        for (String entry : run.game.productList) {
            JSONObject product = new JSONObject(entry);
            ids.add(product.getString("productId"));
            if ("VIP 30 days".equals(product.optString("title"))) vip = product;
        }
        // The three gems ids are products the server already holds; only vip30 was added above.
        assertEquals("[com.ixsazo.sg.gems300, com.ixsazo.sg.gems60, com.ixsazo.sg.gems980, com.ixsazo.sg.vip30]", ids.toString());
        assertEquals("com.ixsazo.sg.vip30", vip.getString("productId"));
        assertEquals("USD 9.99", vip.getString("price"));
        assertEquals("9990000", vip.getString("price_amount_micros"));
    }
}
