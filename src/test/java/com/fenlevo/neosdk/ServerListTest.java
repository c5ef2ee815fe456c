/*
 * Asks for server lists before and after a guest login, each time through a fresh Servers recorder
 * so callbacks from different requests never mix. Servers.await polls until a list or any other
 * callback arrives, fails if anything besides a list came, and returns the list parsed. The calls
 * use both getServersList forms, a shorter one with a group id and a longer one with a server id,
 * and end with an error forced on the list endpoint.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;

import com.fenlevo.neosdk.callback.ServersCallBack;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The game's server lists after a guest login: recommended server, a group's page, one server. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void listsComeFromTheServersState() throws Exception {
        GameRun game = new GameRun().open().init();
        Servers early = new Servers();
        NeoSDK.getInstance().getRecommendServers(early);
        // Before login the refusal arrives synchronously: the event is already recorded when the
        // call returns, so no await is used.
        assertEquals("[listFail 1902017 Not logged in yet, please log in first！！！]", early.events.toString());
        game.loginAsGuest();

        Servers recommended = new Servers();
        NeoSDK.getInstance().getRecommendServers(recommended);
        JSONArray data = recommended.await().getJSONArray("data");
        // The newest open server: Europe 1 (Asia 12 is not open yet, Asia 11 is closed).
        assertEquals(1, data.length());
        assertEquals("Europe 1", data.getJSONObject(0).getString("server_name"));

        // The dialog's form: group "8" (Asia), page 2 of 10, newest first.
        Servers asia = new Servers();
        // At 10 per page over 12 Asia servers, newest first, page 1 holds Asia 12 to Asia 3,
        // leaving Asia 2 and Asia 1 for page 2.
        NeoSDK.getInstance().getServersList("8", "server_id|server_name|status", "2", "10", "3", asia);
        JSONObject page = asia.await();
        assertEquals(12, page.getInt("count"));
        assertEquals("[Asia 2, Asia 1]", names(page));

        // The full form with a server id: that one server.
        Servers one = new Servers();
        // The form with the extra argument takes a server id, so 5 yields Asia 5 alone.
        NeoSDK.getInstance().getServersList("5", "0", "server_name|status", "1", "10", "3", one);
        assertEquals("[Asia 5]", names(one.await()));

        // The server's error code reaches the game.
        rule.server.answerError("/v3/servers/list", 7);
        Servers failed = new Servers();
        NeoSDK.getInstance().getServersList("1", "server_id|server_name", "1", "10", "3", failed);
        GameRun.await(() -> !failed.events.isEmpty());
        // The failure carries the server's code and message unchanged.
        assertEquals("[listFail 7 /v3/servers/list error 7]", failed.events.toString());
    }

    /**
     * Joins each data entry's server_name in order, formatted like a List's toString, for example
     * [Asia 2, Asia 1].
     */
    static String names(JSONObject page) throws Exception {
        List<String> names = new ArrayList<>();
        JSONArray data = page.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) names.add(data.getJSONObject(i).getString("server_name"));
        return names.toString();
    }

    /** Records what the SDK calls back. */
    static class Servers implements ServersCallBack {
        final List<String> events = new ArrayList<>();
        /**
         * Set only by onServersListSuccess; every other callback goes to events, so a non-null
         * list with empty events means a clean success.
         */
        String list;

        /**
         * A failure event makes the assertion fail with the event text, and a list that isn't
         * valid JSON throws from the JSONObject constructor.
         */
        JSONObject await() throws Exception {
            GameRun.await(() -> list != null || !events.isEmpty());
            assertEquals("[]", events.toString());
            return new JSONObject(list);
        }

        @Override public void onServersListSuccess(String result) { list = result; }
        @Override public void onServersListFail(int code, String msg) { events.add("listFail " + code + " " + msg); }
        @Override public void onMyServersListSucess(String result) { events.add("my " + result); }
        @Override public void onMyServersListFail(int code, String msg) { events.add("myFail " + code + " " + msg); }
        @Override public void onConnectServerSucess() { events.add("connected"); }
        @Override public void onConnectServerFail(int code, String msg) { events.add("connectFail " + code); }
    }
}
