/*
 * After a guest login, the account the server stored under this device's id must match each place
 * the SDK gives it back: the login callback's JSON, getUserInfo and LoginManager's saved login
 * info.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;

import com.fenlevo.neosdk.module.login.LoginManager;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player taps "Play as guest": the server's user for this device is logged in. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void guestButtonLogsInTheDevicesUser() throws Exception {
        GameRun game = new GameRun().open().init();
        game.loginAsGuest();

        String deviceId = NeoSDK.getInstance().getDeviceId(game.activity);
        // The server keys guests by device id, so this lookup works only if getDeviceId matches
        // the id the SDK sent.
        String account = rule.server.guests.get(deviceId).get("account").getAsString();
        assertEquals(account, new JSONObject(game.loginJson).getString("account"));
        assertEquals(account, NeoSDK.getInstance().getUserInfo().getString("account"));
        assertEquals(account, LoginManager.getInstance().getUserLoginInfo(game.activity).getAccount());
    }
}
