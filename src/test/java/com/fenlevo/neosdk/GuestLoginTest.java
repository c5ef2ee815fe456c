package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.ixsazo.sg.GameRun;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        NeoSDK.getInstance().login();
        GameRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button guest = findButton(dialog.getWindow().getDecorView(),
                NeoLanguageData.getInstance().getString("Neo_login_guest").toString());
        assertNotNull("guest button", guest);
        guest.performClick();
        GameRun.await(() -> game.loginJson != null);

        String deviceId = NeoSDK.getInstance().getDeviceId(game.activity);
        String account = server.guests.get(deviceId).get("account").getAsString();
        assertEquals(account, new JSONObject(game.loginJson).getString("account"));
        assertEquals(account, NeoSDK.getInstance().getUserInfo().getString("account"));
        assertEquals(account, LoginManager.getInstance().getUserLoginInfo(game.activity).getAccount());
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
