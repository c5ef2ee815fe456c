/*
 * Drives the wallet's Orders and NEO Coins detail screens against the stub server and checks what
 * they list. Each test logs in a guest through GameRun and puts records straight into the server's
 * stored user. It then opens a user center page by its path and waits for rows with UcScreens. The
 * order helper builds every record, so the tests vary only the title, status and timestamp.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.fenlevo.neosdk.NeoSDK;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Wallet, "Orders": the user's orders of the last 7 days, filtered by status, then over 90 days from the date picker. */
@RunWith(RobolectricTestRunner.class)
public class OrderRecordsTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void ordersFollowStatusAndDates() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        // The server's live record for the logged-in account; records added to it afterwards are
        // what the screens fetch when they open.
        JsonObject user = rule.server.users.get(new JSONObject(game.loginJson).getString("account"));
        // Order dates are Unix seconds, so the millisecond clock is divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        JsonArray orders = new JsonArray();
        orders.add(order("Gem pack", "1", now - 3600));
        orders.add(order("Gold pack", "0", now - 7200));
        // This order is 60 days back (60 × 86400 = 5,184,000 seconds), which is outside the
        // default 7-day window but inside the 90-day one.
        orders.add(order("Old pack", "1", now - 60 * 86400));
        user.add("orders", orders);

        NeoSDK.getInstance().openUserCenter("UserCenter.Wallet.Orders");
        NeoBRecActivity records = UcScreens.next(game.activity, NeoBRecActivity.class);
        UcScreens.awaitText(records, "Gem pack");
        UcScreens.awaitText(records, "Gold pack");
        // Absent on first load: only the two orders from the last hours fall in the 7-day window.
        assertNull(UcScreens.find(records.getWindow().getDecorView(), "Old pack"));

        // Status "Paid" (the list the server gave: All, Paid, ...).
        Spinner status = UcScreens.view(records, "spn_order_type");
        // Waits for the four status entries from the server before choosing one, so the selection
        // lands on the loaded list.
        GameRun.await(() -> status.getAdapter() != null && status.getAdapter().getCount() == 4);
        // Entry 1 keeps status "1" orders, so Gold pack, the only status "0" order, disappears and
        // Gem pack stays.
        status.setSelection(1);
        GameRun.await(() -> UcScreens.find(records.getWindow().getDecorView(), "Gold pack") == null);
        UcScreens.awaitText(records, "Gem pack");

        // The last 90 days.
        UcScreens.<View>view(records, "tv_selectTime").performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.findViewById(records.getResources().getIdentifier("btn_last_90day", "id", records.getPackageName())).performClick();
        UcScreens.awaitText(records, "Old pack");
        UcScreens.awaitText(records, "Gem pack");
        // The status filter still holds after the date change, so the status "0" order stays
        // hidden while the 60-day-old one now shows.
        assertNull(UcScreens.find(records.getWindow().getDecorView(), "Gold pack"));
    }

    @Test
    public void coinRecordsShowTheExactAmount() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        JsonObject user = rule.server.users.get(new JSONObject(game.loginJson).getString("account"));
        // Title "300" reuses the order builder; the balance is then overwritten with the amount
        // under test.
        JsonObject record = order("300", "1", System.currentTimeMillis() / 1000 - 3600);
        // In hundredths, with a decimal part: 200,000.01 coins.
        record.addProperty("balance", "20000001.0");
        JsonArray records = new JsonArray();
        records.add(record);
        user.add("neoCoinRecords", records);

        NeoSDK.getInstance().openUserCenter("UserCenter.Wallet.NeoCoinsDetails");
        NeoBRecActivity details = UcScreens.next(game.activity, NeoBRecActivity.class);
        // 20000001.0 hundredths become 200,000.01, shown with grouping commas and the unit right
        // after the number.
        UcScreens.awaitText(details, "200,000.01NEO Coins");
    }

    private static JsonObject order(String title, String status, long date) {
        JsonObject order = new JsonObject();
        order.addProperty("gameId", "101");
        order.addProperty("icon", "");
        order.addProperty("title", title);
        order.addProperty("type", "2");
        order.addProperty("balance", "0");
        order.addProperty("date", date);
        order.addProperty("status", status);
        JsonArray details = new JsonArray();
        JsonObject id = new JsonObject();
        id.addProperty("key", "Order");
        // The detail's value is the title with spaces turned to hyphens, e.g. "Gem pack" gives
        // "Gem-pack", and it is marked copyable.
        id.addProperty("value", title.replace(' ', '-'));
        id.addProperty("copy", true);
        details.add(id);
        order.add("subData", details);
        return order;
    }
}
