/*
 * Uses one guest account with two roles on server 7: r1 enters r2's invite code, a repeat and an
 * empty code fail, then r2 lists its invitees, claims its reward twice, r1's claim follows, and r2
 * gets its invite link. Every callback appends a string to results, and next() takes them off one
 * at a time, so each assertion reads the answer of the call just before it. The account's invites
 * record on the server is checked for both claims.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlevo.neosdk.callback.InviteCallBack;
import com.fenlevo.neosdk.callback.InviteChargeCallBack;
import com.fenlevo.neosdk.callback.InviteDownloadCallBack;
import com.fenlevo.neosdk.callback.InvitePeopleCallBack;
import com.fenlevo.neosdk.module.NeoManager;
import com.google.gson.JsonObject;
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

/**
 * Role r1 of the guest enters r2's invite code; r2 sees r1 in its invite list and claims its
 * reward, r1 claims its own, and r2 gets its invite link, each recorded on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * A queue of callback answers: appended by the callbacks and removed from the front by next().
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void invitedRoleIsListedAndBothSidesClaimOnce() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        JsonObject user = rule.server.users.get(new JSONObject(game.loginJson).getString("account"));
        playRole("r1");

        NeoSDK.getInstance().inviterAddData("r2", added());
        assertEquals("success", next());
        assertEquals("r2", user.get("inviteCode").getAsString());
        // This pause lets the second identical call through instead of being dropped.
        pause();
        NeoSDK.getInstance().inviterAddData("r2", added());
        assertTrue(next().startsWith("error 1003 "));
        pause();
        NeoSDK.getInstance().inviterAddData("", added());
        assertTrue(next().startsWith("error 1902020 "));

        // The same account switches to role r2, which is the role whose code r1 entered.
        playRole("r2");
        NeoSDK.getInstance().inviterList(new InvitePeopleCallBack() {
            @Override public void onSuccess(String data) { results.add(data); }
            @Override public void onError(int code, String msg) { results.add("error " + code); }
        });
        JSONArray list = new JSONObject(next()).getJSONArray("list");
        assertEquals(1, list.length());
        assertEquals("r1", list.getJSONObject(0).getString("roleId"));
        // This id from the list is what both claim calls take.
        String inviteId = list.getJSONObject(0).getString("id");

        NeoSDK.getInstance().inviterCharge(charged(), inviteId);
        assertEquals("success", next());
        pause();
        NeoSDK.getInstance().inviterCharge(charged(), inviteId);
        assertTrue(next().startsWith("error 1006 "));
        NeoSDK.getInstance().beInviterCharge(charged(), inviteId);
        assertEquals("success", next());
        // Both roles belong to the one account, so its single invites entry carries both claim
        // flags.
        JsonObject invite = user.getAsJsonArray("invites").get(0).getAsJsonObject();
        assertEquals(1, invite.get("inviterClaimed").getAsInt());
        assertEquals(1, invite.get("inviteeClaimed").getAsInt());

        NeoSDK.getInstance().inviterDownloadUrl(new InviteDownloadCallBack() {
            @Override public void onSuccess(String data) { results.add(data); }
        });
        // The link carries the game id and op id from init (101, 2100) and r2 as the code.
        assertTrue(new JSONObject(next()).getString("url").endsWith("/invite?gameId=101&opId=2100&code=r2"));
    }

    /** The game enters server 7 with this role. */
    private static void playRole(String roleId) throws InterruptedException {
        // The server id is set directly, without enterServer, before the role is reported.
        NeoManager.getInstance().getGameData().setServerId("7");
        NeoSDK.getInstance().setRoleData(roleId, "Hero " + roleId, "3", "7", "S7");
        pause();
    }

    /** The SDK drops a second call of the same method within a second. */
    private static void pause() throws InterruptedException {
        Thread.sleep(1100);
    }

    private String next() {
        // This blocks until some answer arrives, then returns the oldest one.
        GameRun.await(() -> !results.isEmpty());
        return results.remove(0);
    }

    private InviteCallBack added() {
        return new InviteCallBack() {
            @Override public void onSuccess() { results.add("success"); }
            // The message follows the code, so the error assertions check only the "error <code> "
            // prefix.
            @Override public void onError(int code, String msg) { results.add("error " + code + " " + msg); }
        };
    }

    private InviteChargeCallBack charged() {
        return new InviteChargeCallBack() {
            @Override public void onSuccess() { results.add("success"); }
            @Override public void onError(int code, String msg) { results.add("error " + code + " " + msg); }
        };
    }
}
