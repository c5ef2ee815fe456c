/*
 * Checks the server list from the player's side. Entering a closed server answers with a toast and
 * an empty data field. Entering an open server and then setting a role sends an add-my-servers
 * request, after which showServerView lists that server with the role's level and name. The fields
 * entered and chosen collect callback answers, and GameRun.await polls them, so each step waits
 * for its answer before the next call.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;

import com.fenlevo.neosdk.callback.EnterServersCallBack;
import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A closed server can't be entered (the code's maintenance toast, an empty list). After entering
 * a server and setting a role, showServerView opens on the my-servers tab with that role.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerViewMineTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Answers of every enterServer call, in call order; a failure is stored as "fail " plus its
     * code, so index 0 always holds the first attempt's answer.
     */
    private final List<String> entered = new ArrayList<>();
    private String chosen;

    @Test
    public void myServersTabShowsTheRole() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        enter("11");
        ServerViewTest.awaitToast("This server is under maintenance.");
        // Server 11 still answers through onServersListSuccess, but the data field it returns is
        // empty.
        assertEquals("", new JSONObject(entered.get(0)).getString("data"));
        // One server request in 5 s.
        EnterServerTest.pause(5100);
        enter("3");
        // The role is set after entering server 3; the add-my-servers request awaited next follows
        // from it, and the view's role row needs it.
        NeoSDK.getInstance().setRoleData("r7", "Hero", "5", "2", "3");
        GameRun.await(() -> rule.server.calls.contains("/v3/servers/add-my-servers"));

        NeoSDK.getInstance().showServerView(game.activity, "role_name|level|img", new NeoServerCallBack() {
            @Override public void onServersListSuccess(String result) { chosen = result; }
            @Override public void onServersListFail(int code, String msg) { }
            @Override public void onClose() { }
        });
        // "lv:5" comes from the level argument "5" given to setRoleData.
        ServerViewTest.awaitText("lv:5");
        // The row text joins the server name and the role name with a line break.
        ServerViewTest.tap(ServerViewTest.awaitText("Asia 3\nHero"));
        GameRun.await(() -> chosen != null);
        assertEquals("Hero", new JSONObject(chosen).getString("role_name"));
    }

    /**
     * Calls enterServer and waits for one more answer than the list held before the call, so an
     * answer left from an earlier call can't end the wait.
     */
    private void enter(String serverId) {
        int before = entered.size();
        NeoSDK.getInstance().enterServer(serverId, "server_name|socket_domain|socket_port", new EnterServersCallBack() {
            @Override public void onServersListSuccess(String result) { entered.add(result); }
            @Override public void onServersListFail(int code, String error) { entered.add("fail " + code); }
        });
        GameRun.await(() -> entered.size() > before);
    }
}
