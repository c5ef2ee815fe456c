/*
 * Drives the unisdk bridge both ways while ServerRule keeps a GameServer running. GameCall
 * registers with EjoySDK, then the test sends an event call, a sync call and an async call. The
 * event and async answers land in GameCall's fields, and the test polls those fields with
 * GameRun.await because the answers arrive later.
 */
package com.torbenix.ejoysdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenlevo.neosdk.NeoSDK;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's Call registers through EjoySDK; unisdk calls reach NeoSDK and answer back to it. */
@RunWith(RobolectricTestRunner.class)
public class CallBridgeTest {
    /**
     * ServerRule starts a GameServer before each test and stops it afterwards, so init can reach
     * it.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /** The game's side of the bridge: registers on init and keeps the last answers. */
    static class GameCall extends Call {
        String event, table;
        JSONObject params, asyncParams;

        /**
         * The test calls this before any unisdk call, registering this object with EjoySDK as the
         * one that receives its answers.
         */
        @Override void init(Context context) { EjoySDK.getInstance().init(context, this); }
        @Override void onEvent(String tag, String event, JSONObject params, byte[] data) { }
        @Override void onAsyncCallback(String tag, String transactionId, String table, JSONObject params, byte[] data) { }
        /**
         * Only unisdk answers are kept; params turning non-null is the signal the test waits for.
         */
        @Override void onUnisdkEvent(String tag, String event, JSONObject params, byte[] data) {
            this.event = event;
            this.params = params;
        }
        @Override void onUnisdkAsyncCallback(String tag, String transactionId, String table, JSONObject params, byte[] data) {
            this.table = table;
            asyncParams = params;
        }
    }

    @Test
    public void unisdkInitAnswersWithTheServersData() throws Exception {
        GameRun game = new GameRun().open();
        GameCall call = new GameCall();
        call.init(game.activity);

        call.unisdkCall("init", "t1", new JSONObject("{\"params\":{\"env\":\"0\",\"version\":\"1.0.0\"}}"), null);
        // The init answer comes back later, so the test polls for it instead of reading at once.
        GameRun.await(() -> call.params != null);

        assertEquals("init", call.event);
        assertEquals(0, call.params.getInt("ret"));
        // data arrives as a JSON string inside params and is parsed a second time.
        JSONObject data = new JSONObject(call.params.getString("data"));
        assertEquals("1.0.0", data.getString("gameVersion"));
        assertEquals(NeoSDK.getInstance().getDeviceId(game.activity), data.getString("deviceId"));

        // The sync call returns its value directly: the op id, the same 2100 that StartTest reads
        // from NeoData.
        assertEquals("2100", call.unisdkSyncCall("getOpId", "t2", new JSONObject(), null));
        call.unisdkAsyncCall("getGameId", "t3", "7", new JSONObject(), null);
        GameRun.await(() -> call.asyncParams != null);
        // The async answer is delivered under the table name "result", with the game id 101 in its
        // params.
        assertEquals("result", call.table);
        assertEquals("101", call.asyncParams.getString("result"));
    }
}
