/*
 * Logs in as guest, waits for the two login-common calls and drains the main looper, and only then
 * gives the user two unread messages, so the earlier answers cannot land after them. After moving
 * the looper clock past the refresh limit, it checks that getMsgCount reports 2. It then opens the
 * system notice page, reads one message in a dialog (the count drops to 1), deletes it, marks the
 * rest read with the clear icon, and deletes the last one. The count field links msgCount's
 * callback to its poll.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.fenlevo.neosdk.NeoSDK;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The user's messages: getMsgCount counts the unread ones, the message page reads and deletes them on the server. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Set by getMsgCount's callback; null means no answer yet, and msgCount resets it before each
     * call.
     */
    private Integer count;

    @Test
    public void messagePageReadsAndDeletes() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        // The login asks for the red dots twice; let those answers land before the messages come.
        GameRun.await(() -> rule.server.calls.stream().filter("/v3/sdk/login-common"::equals).count() >= 2);
        // The half-second sleep lets background answers arrive, and idle then runs what they
        // posted to the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject user = rule.server.users.get(new JSONObject(game.loginJson).getString("account"));
        JsonArray messages = new JsonArray();
        messages.add(message("1", "Welcome", "Welcome to the game!"));
        messages.add(message("2", "Maintenance", "Servers restart at noon."));
        user.add("messages", messages);

        // The user center asks for the red dots at most every three minutes; let them pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        NeoSDK.getInstance().openMsgPage(game.activity);
        // Waits until the index page is started before the count is asked for.
        UcScreens.next(game.activity, NeoUserCenterIndexAct.class);
        GameRun.await(() -> msgCount(game) == 2);

        NeoSDK.getInstance().openUserCenter("UserCenter.Message.SystemNotice");
        NeoMsgActivity page = UcScreens.next(game.activity, NeoMsgActivity.class);
        UcScreens.awaitText(page, "Servers restart at noon.");
        UcScreens.tapRow(page, "Welcome to the game!");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Welcome", ((TextView) UcScreens.find(dialog.getWindow().getDecorView(), "Welcome")).getText().toString());
        // Opening a message marks it read on the server: is_reade on the stored record turns from
        // 0 to 1, and the unread count falls from 2 to 1.
        GameRun.await(() -> "1".equals(messages.get(0).getAsJsonObject().get("is_reade").getAsString()));
        assertEquals(1, msgCount(game));

        // This delete icon belongs to the dialog and is found by its id name in the page's
        // package.
        dialog.findViewById(page.getResources().getIdentifier("iv_msg_delete", "id", page.getPackageName())).performClick();
        GameRun.await(() -> user.getAsJsonArray("messages").size() == 1);
        assertEquals("2", user.getAsJsonArray("messages").get(0).getAsJsonObject().get("id").getAsString());
        // The deleted message's text must be gone from the page, not just from the server.
        assertTrue(UcScreens.find(page.getWindow().getDecorView(), "Welcome to the game!") == null);

        // The clear icon marks the remaining message read instead of removing it.
        UcScreens.<android.view.View>view(page, "iv_msg_clear").performClick();
        GameRun.await(() -> "1".equals(user.getAsJsonArray("messages").get(0).getAsJsonObject().get("is_reade").getAsString()));

        // The page's own delete icon then removes the remaining message, leaving the list empty.
        UcScreens.<android.view.View>view(page, "iv_msg_delete").performClick();
        GameRun.await(() -> user.getAsJsonArray("messages").size() == 0);
    }

    /** getMsgCount's answer; the SDK drops a second call within a second, so each waits that long first. */
    private int msgCount(GameRun game) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        count = null;
        NeoSDK.getInstance().getMsgCount(game.activity, (n, ext) -> count = n);
        GameRun.await(() -> count != null);
        return count;
    }

    private static JsonObject message(String id, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", id);
        message.addProperty("title", title);
        message.addProperty("content", content);
        // create_time is in seconds since the epoch, and every message starts unread with is_reade
        // 0.
        message.addProperty("create_time", System.currentTimeMillis() / 1000);
        message.addProperty("is_reade", "0");
        return message;
    }
}
