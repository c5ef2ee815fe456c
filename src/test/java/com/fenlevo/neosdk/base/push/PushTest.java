/*
 * Covers three push paths against the rule's server. A message intent handed straight to the
 * messaging service is posted as a notification: one without a web URL goes under id 0 and opens
 * the launcher entry, and one with webUrl goes under id 1001 and opens a view intent. After a
 * guest login, adInit passes the messaging token to Adjust, and setRoleData plus
 * setNotificationTag send the token and a tag carrying the server id to the user record. With
 * notifications disabled, the permission dialog's positive button starts the app's notification
 * settings.
 */
package com.fenlevo.neosdk.base.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.adjust.sdk.Adjust;
import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.module.NeoManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.MainActivity;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Push: a message becomes a notification, the token and tags reach the server, the permission dialog leads to the settings. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void messagesBecomeNotifications() {
        GameRun game = new GameRun().open();
        // The same intent is reused, so on the second start only the added webUrl and the new text
        // set the two notifications apart.
        Intent message = new Intent(game.activity, NeoMessagingService.class)
                .putExtra("from", "sender").putExtra("title", "Server 7").putExtra("body", "Opens at noon");
        // Each message gets its own service build and start id, and the notifications are read
        // right after without a wait.
        Robolectric.buildService(NeoMessagingService.class, message).create().startCommand(0, 1);
        message.putExtra("title", "Event").putExtra("body", "See the page").putExtra("webUrl", "https://game.example/event");
        Robolectric.buildService(NeoMessagingService.class, message).create().startCommand(0, 2);

        Notification plain = notifications(game).getNotification(0);
        assertEquals("Server 7", plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Opens at noon", plain.extras.getString(Notification.EXTRA_TEXT));
        // Tapping it opens the game's launcher entry.
        assertEquals(game.activity.getPackageManager().getLaunchIntentForPackage(game.activity.getPackageName()).getComponent(),
                shadowOf(plain.contentIntent).getSavedIntent().getComponent());
        // A message carrying webUrl is posted under id 1001 and opens the page with ACTION_VIEW
        // instead of the launcher entry.
        Notification web = notifications(game).getNotification(1001);
        assertEquals("Event", web.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(web.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://game.example/event", open.getDataString());
    }

    @Test
    public void tokenAndTagReachTheServer() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        NeoSDK.getInstance().adInit(game.activity);
        // getResult is read directly, so the token task must already be complete; adInit is
        // expected to have passed this same token to Adjust.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertTrue(Adjust.LOG.contains("setPushToken " + token));

        // The server id is set on the game data before setRoleData, and the tag checked below
        // carries serverId 7.
        NeoManager.getInstance().getGameData().setServerId("7");
        NeoSDK.getInstance().setRoleData("r1", "Hero", "3", "7", "S7");
        NeoSDK.getInstance().setNotificationTag(2, 5);
        JsonObject user = rule.server.users.get(new JSONObject(game.loginJson).getString("account"));
        // Only pushTags is awaited, and pushToken is then expected on the same user record.
        GameRun.await(() -> user.has("pushTags"));
        assertEquals(token, user.get("pushToken").getAsString());
        // The int arguments reach the server as strings: type 2 becomes "2" and tagId 5 becomes
        // "5".
        assertEquals("{\"type\":\"2\",\"tagId\":\"5\",\"serverId\":\"7\"}", user.getAsJsonArray("pushTags").get(0).toString());
    }

    @Test
    public void permissionDialogOpensTheNotificationSettings() {
        GameRun game = new GameRun().open();
        // Notifications are switched off so notificationPermission has a reason to ask, and the
        // dialog is read without a wait.
        shadowOf((NotificationManager) game.activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        NeoSDK.getInstance().notificationPermission(game.activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's follow-up runs on the main looper, so the looper is drained before the test
        // looks for the settings intent.
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(game.activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications(GameRun game) {
        return shadowOf((NotificationManager) game.activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
