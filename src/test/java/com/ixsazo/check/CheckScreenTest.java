/*
 * Sets two init overrides on the stub server so that init runs in test mode, then polls until a
 * showing dialog holds a CHECK button and taps it. The started Intent must target NeoCheckAct,
 * which is built from that Intent. Its RecyclerView is measured and laid out by hand at 720 by
 * 1280 so that its rows exist as children. Each row's title and result are collected in order into
 * a LinkedHashMap, which gives both the row order and the values to assert.
 */
package com.ixsazo.check;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** In whitelist (test) mode init shows the test dialog; its CHECK button opens the integration check screen. */
@RunWith(RobolectricTestRunner.class)
public class CheckScreenTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void checkScreenListsTheChecks() throws Exception {
        // client_log and the preview value inside ext are the two init fields this test sets to
        // reach the test dialog.
        rule.server.initOverrides.addProperty("client_log", "1,0,0,0");
        rule.server.initOverrides.addProperty("ext", "{\"preview\":2}");
        GameRun game = new GameRun().open().init();
        // A one-slot array lets the polling lambda hand the button out, since the lambda can only
        // capture effectively final references.
        Button[] check = new Button[1];
        GameRun.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A missing or hidden latest dialog counts as not ready yet, so the poll keeps going
            // instead of failing on null.
            check[0] = dialog == null || !dialog.isShowing() ? null : GameRun.findButton(dialog.getWindow().getDecorView(), "CHECK");
            return check[0] != null;
        });
        check[0].performClick();

        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(NeoCheckAct.class.getName(), intent.getComponent().getClassName());
        NeoCheckAct screen = Robolectric.buildActivity(NeoCheckAct.class, intent).setup().get();
        RecyclerView list = screen.findViewById(com.neo.neosdk.R.id.rv);
        // Without an explicit measure and layout the list has no size, and it may create no row
        // views for getChildCount to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        Map<String, String> rows = new LinkedHashMap<>();
        // Only rows laid out within the 1280 height are children, so every title asserted below
        // must fit on that first screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(com.neo.neosdk.R.id.tv_title)).getText().toString(),
                    ((TextView) row.findViewById(com.neo.neosdk.R.id.tv_result)).getText().toString());
        }
        // The key order is the display order; rows such as targetSdkVersion and keyhash are
        // checked only for being present.
        assertEquals("[packagename:, targetSdkVersion:, keyhash:, sdkVersion:, gameVersion, versionName, versionCode, billing, "
                + "生命周期方法检测, facebook_client_token, facebook_app_id]", rows.keySet().toString());
        assertEquals("com.ixsazo.sg", rows.get("packagename:"));
        assertEquals("1.0.0", rows.get("gameVersion"));
        assertEquals("8.1.0", rows.get("billing"));
        assertEquals("1000000000000001", rows.get("facebook_app_id"));
        assertEquals("5f2c8e41a9d37b06e4c1f8a2d09b7e35", rows.get("facebook_client_token"));
        // The game Activity handed onResume on to the SDK.
        assertEquals("成功(???)", rows.get("生命周期方法检测"));
    }
}
