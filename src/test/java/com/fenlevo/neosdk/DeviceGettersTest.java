package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;

import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The device and settings getters answer from the device and the SDK's state. */
@RunWith(RobolectricTestRunner.class)
public class DeviceGettersTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void gettersAnswerFromDeviceAndSettings() throws Exception {
        GameRun game = new GameRun().open().init();
        // The device's sticky battery broadcast, as a phone at 57 % keeps it.
        game.activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        NeoSDK sdk = NeoSDK.getInstance();
        String deviceId = sdk.getDeviceId(game.activity);
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, sdk.getDeviceId(game.activity));
        assertEquals(Build.MODEL, sdk.getDeviceName());
        assertEquals("Android " + Build.VERSION.RELEASE, sdk.getSystemName());
        assertEquals(57, sdk.getBatteryPct());
        assertFalse(sdk.isDarkMode(game.activity));
        sdk.copyString("gift-42");
        ClipboardManager clip = (ClipboardManager) game.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift-42", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Only the languages of the shipped list (fenlevo/NeoLanguage: en) can be chosen.
        sdk.setLanguage("ko");
        assertEquals("en", sdk.getLanguage());
        // Without a plug-in platform taking "pay" over, the SDK keeps its own pay path and the
        // game's intercept is not asked.
        Map<String, String> seen = new HashMap<>();
        sdk.setPayIntercept(seen::putAll);
        Map<String, String> order = new HashMap<>();
        order.put("productId", "gem_1");
        sdk.pay(order);
        assertTrue(seen.isEmpty());
    }
}
