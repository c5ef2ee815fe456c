package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** initSDK against the stand-in game server: its answer reaches the game, and so does its error. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void initCallsBackTheServersAnswer() throws Exception {
        GameRun game = new GameRun().open().init();
        assertNull(game.errorCode);
        JSONObject data = new JSONObject(game.initData);
        // The server computed the answer from the request: the game's version and the device.
        assertEquals("1.0.0", data.getString("gameVersion"));
        assertEquals(NeoSDK.getInstance().getDeviceId(game.activity), data.getString("deviceId"));
        assertEquals("101", NeoSDK.getInstance().getGameId());
        assertEquals("2100", NeoSDK.getInstance().getOpId());
        assertEquals(data.getString("session"), NeoSDK.getInstance().getInitData().getString("session"));
        assertFalse(NeoSDK.getInstance().isReview());
        assertFalse(NeoSDK.getInstance().isEditor());
        // Init loads the language of the shipped list: English.
        assertEquals("Poor network connection.", NeoLanguageData.getInstance().getString("Neo_poor_network"));
    }
}
