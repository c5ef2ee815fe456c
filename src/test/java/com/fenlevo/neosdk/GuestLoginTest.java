package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;

import com.fenlevo.neosdk.module.login.LoginManager;
import com.ixsazo.sg.GameRun;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GameServer;

/** The player taps "Play as guest": the server's user for this device is logged in. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void guestButtonLogsInTheDevicesUser() throws Exception {
        GameRun game = new GameRun().open().init();
        game.loginAsGuest();

        String deviceId = NeoSDK.getInstance().getDeviceId(game.activity);
        String account = server.guests.get(deviceId).get("account").getAsString();
        assertEquals(account, new JSONObject(game.loginJson).getString("account"));
        assertEquals(account, NeoSDK.getInstance().getUserInfo().getString("account"));
        assertEquals(account, LoginManager.getInstance().getUserLoginInfo(game.activity).getAccount());
    }
}
