/*
 * Hosts local notification polling. onCreate stores the application context in SpHelperClient and
 * starts a PollingThread, which calls showNotification for each stored message that comes due.
 * onStartCommand returns START_STICKY, so the system recreates the service after killing it, and
 * onBind returns null, so it can only be started, not bound.
 */
package com.fenlevo.neosdk.base.push;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import app.ui.NotificationHelper;
import app.ui.SpHelperClient;

public class PollingService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        try {
            // Set before the thread starts, because the polling loop deletes entries through
            // SpHelperClient.context.
            SpHelperClient.context = getApplication().getApplicationContext();
            new PollingThread(this).start();
            NeoLog.s("PollingService onCreate", "", "");
        } catch (Exception e) {
            NeoLog.e("PollingService onCreate", "", e);
        }
    }

    /**
     * Lazily creates the shared NotificationHelper, builds the notification for packageId and
     * posts it under id.
     */
    public final void showNotification(int id, String packageId, String strTitle, String strMsg) {
        NeoLog.d("showNotification", "notifyId:" + id + " , strTitle:" + strTitle + " ,strMsg:" + strMsg, "");
        if (NotificationHelper.instance == null) {
            NotificationHelper.instance = new NotificationHelper(this);
        }
        Notification.Builder builder = NotificationHelper.instance.buildNotification(this, packageId, strTitle, strMsg);
        if (NotificationHelper.instance == null) {
            NotificationHelper.instance = new NotificationHelper(this);
        }
        NotificationHelper.instance.showNotification(id, builder);
    }

    @Override
    public final void onDestroy() {
        NeoLog.s("PollingThread onDestroy", "", "");
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        NeoLog.s("PollingService onStartCommand...", "", "");
        return START_STICKY;
    }
}
