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

/** Push: a message becomes a notification, the token and tags reach the server, the permission dialog leads to the settings. */
import app.ui.SpHelperClient;

/** Local notifications: savePushData keeps one, PollingService's thread posts it when due, deletPushData drops them. */
@RunWith(RobolectricTestRunner.class)
public class PollingTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void savedPushIsPostedWhenDueAndDeletedOnRequest() throws Exception {
        GameRun game = new GameRun().open().init();
        Intent[] startedBox = new Intent[1];
        GameRun.await(() -> (startedBox[0] = shadowOf(game.activity).getNextStartedService()) != null);
        Intent started = startedBox[0];
        assertEquals(PollingService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(PollingService.class, started).create().startCommand(0, 1);

        // Due a minute ago: today's UTC midnight (time zone 0) plus the seconds of the day.
        long now = System.currentTimeMillis() / 1000;
        NeoSDK.getInstance().savePushData(1, "Energy full", "Come back and play", now % 86400 - 60, 0, 0, MainActivity.class.getName());
        GameRun.await(SpHelperClient::hasValues);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof PollingThread) thread.interrupt(); // the minute's wait is over
        }
        GameRun.await(() -> notifications(game).getNotification(0) != null);
        Notification posted = notifications(game).getNotification(0);
        assertEquals("Energy full", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // The polling thread deletes the entry right after posting it.
        GameRun.await(() -> !SpHelperClient.hasValues());

        // Mode 1: one a day for the next seven days.
        NeoSDK.getInstance().savePushData(1, "Tomorrow", "Daily reward", now % 86400 + 3600, 0, 1, MainActivity.class.getName());
        GameRun.await(() -> SpHelperClient.getAllValues().size() == 7);
        NeoSDK.getInstance().deletPushData();
        assertFalse(SpHelperClient.hasValues());
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications(GameRun game) {
        return shadowOf((NotificationManager) game.activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
