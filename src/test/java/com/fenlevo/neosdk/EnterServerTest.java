/*
 * Drives one guest session through a server's life with NeoSDK calls, checking each result both in
 * the game's callback and in the server's record list for the account. The order matters:
 * claimReward before any server is entered, enterServer before setRoleData, a pause before
 * levelUp, then getMyServerList, then two operateServerData calls. The callbacks write into the
 * shared fields entered and events, and the test polls them with GameRun.await.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;

import com.fenlevo.neosdk.callback.EnterServersCallBack;
import com.fenlevo.neosdk.callback.OperateCallBack;
import com.fenlevo.neosdk.module.NeoManager;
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

import stubserver.ServerListEndpoints;

/**
 * The game enters a server, sets its role, levels up, reads the user's servers and removes one:
 * the stand-in server's state follows each call. claimReward before that asks for the role.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterServerTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Written by the callbacks in call order; later assertions index into it, so the order of the
     * calls is what fixes each index.
     */
    private final List<String> events = new ArrayList<>();
    private String entered;

    @Test
    public void enterSetRoleLevelUpAndMyServers() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        String account = new JSONObject(game.loginJson).getString("account");
        // Later asserts read from this list again and again, and its size drops to 0 after the
        // removal, so the test relies on it following the server's changes.
        List<com.google.gson.JsonObject> mine = ServerListEndpoints.of(rule.server).listOf(account);

        // The role's reward (claimReward) needs a server and a role first.
        NeoSDK.getInstance().claimReward("e1");
        ServerViewTest.awaitToast("Code:1902009\nNo role data.");

        // The second argument is a pipe-separated field list; the answer's data[0] carries those
        // fields, as read below.
        NeoSDK.getInstance().enterServer("3", "server_name|socket_domain|socket_port", new EnterServersCallBack() {
            @Override public void onServersListSuccess(String result) { entered = result; }
            @Override public void onServersListFail(int code, String error) { events.add("enterFail " + code); }
        });
        // This waits for either callback, so a failure ends the wait; then entered stays null and
        // parsing it throws.
        GameRun.await(() -> entered != null || !events.isEmpty());
        JSONObject server = new JSONObject(entered).getJSONArray("data").getJSONObject(0);
        assertEquals("Asia 3", server.getString("server_name"));
        assertEquals("127.0.0.1", server.getString("socket_domain"));
        assertEquals("3", NeoManager.getInstance().getGameData().getServerId());
        assertEquals("3", mine.get(0).get("server_id").getAsString());

        NeoSDK.getInstance().setRoleData("r7", "Hero", "5", "2", "3");
        // role_id is empty until setRoleData reaches the server, so polling for a non-empty value
        // waits for that call.
        GameRun.await(() -> !mine.get(0).get("role_id").getAsString().isEmpty());
        assertEquals("Hero", mine.get(0).get("role_name").getAsString());
        assertEquals("5", mine.get(0).get("level").getAsString());

        // levelUp takes one call in 1.5 s, and setRoleData has just made one.
        pause(1600);
        ServerListTest.Servers levelUp = new ServerListTest.Servers();
        NeoSDK.getInstance().levelUp("r7", "6", "2", "3", levelUp);
        GameRun.await(() -> levelUp.events.contains("connected"));
        assertEquals("6", mine.get(0).get("level").getAsString());

        ServerListTest.Servers my = new ServerListTest.Servers();
        NeoSDK.getInstance().getMyServerList("server_name|role_name|level|img", my);
        GameRun.await(() -> !my.events.isEmpty());
        // The first three characters of the recorded event come before the JSON array, so
        // substring(3) leaves just the array.
        JSONArray list = new JSONArray(my.events.get(0).substring(3));
        assertEquals(1, list.length());
        // The compare is on the exact string: the requested fields come in request order, and
        // server_id is added last.
        assertEquals("{\"server_name\":\"Asia 3\",\"role_name\":\"Hero\",\"level\":\"6\",\"img\":\"3\",\"server_id\":\"3\"}",
                list.getJSONObject(0).toString());

        NeoSDK.getInstance().operateServerData("3", "r7", "1", operate());
        GameRun.await(() -> !events.isEmpty());
        assertEquals("[operated]", events.toString());
        assertEquals(0, mine.size());
        // Nothing left to remove: the server's error reaches the game.
        NeoSDK.getInstance().operateServerData("3", "r7", "2", operate());
        // Index 0 already holds "operated", so this waits for the second call's answer.
        GameRun.await(() -> events.size() > 1);
        assertEquals("operateError 2", events.get(1));
    }

    /**
     * This polls the clock through GameRun.await until millis have passed, rather than blocking
     * the thread in a sleep.
     */
    static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        GameRun.await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Each call gives a new callback, and both write into the one events list.
     */
    private OperateCallBack operate() {
        return new OperateCallBack() {
            @Override public void onSuccess() { events.add("operated"); }
            @Override public void onError(int code, String msg) { events.add("operateError " + code); }
        };
    }
}
