/*
 * Logs in as guest, reads the SDK's device id, opens the security page and taps the login-history
 * row. It then waits on DeviceListAct until some view shows Android followed by that id, and
 * checks that the last-login IP field reads the loopback address.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Security page, "Login history": the device this user signed in from, as the server recorded it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void loginHistoryListsThisDevice() {
        GameRun game = new GameRun().open().init().loginAsGuest();
        String deviceId = NeoSDK.getInstance().getDeviceId(game.activity);

        NeoSDK.getInstance().openUserCenter("UserCenter.Security");
        NeoUserCenterMainAct main = UcScreens.next(game.activity, NeoUserCenterMainAct.class);
        UcScreens.tapRow(main, NeoLanguageData.getInstance().getString("Neo_UC_LOGIN_HIS").toString());

        DeviceListAct devices = UcScreens.next(main, DeviceListAct.class);
        // The row is matched as Android plus the id from getDeviceId, so the screen must show the
        // same id the SDK reports.
        UcScreens.awaitText(devices, "Android " + deviceId);
        assertEquals("127.0.0.1", UcScreens.<TextView>view(devices, "tv_last_login_ip_value").getText().toString());
    }
}
