/*
 * Wraps a Context to build and post notifications on a channel whose id is "default". The
 * constructor registers that channel with default importance. buildNotification loads an activity
 * class by name and returns a builder whose tap launches that activity, or null when the class
 * can't be loaded. showNotification builds the builder and posts it under the caller's id. The
 * NotificationManager is fetched on first use and cached.
 */
package app.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class NotificationHelper extends ContextWrapper {
    public NotificationManager notificationManager;

    public static NotificationHelper instance;


    public NotificationHelper(Context base) {
        super(base);

        NotificationChannel channel = new NotificationChannel("default", "Default Channel", NotificationManager.IMPORTANCE_DEFAULT);

        channel.setDescription("this is default channel!");

        // The channel must exist before a notification is posted, which is why it is registered in
        // the constructor.
        getNotificationManager().createNotificationChannel(channel);

    }

    public Notification.Builder buildNotification(Context context, String clsName, String contentTitle, String message) {

        int sdkInt = Build.VERSION.SDK_INT;

        // The builder's channel id must match the "default" channel created in the constructor.
        Notification.Builder builder = new Notification.Builder(this, "default");

        Class<?> clazz;
        try {
            clazz = Class.forName(clsName);
        } catch (Exception e) {
            NeoLog.e("getNotification", "ClassNotFoundException,ignore it,catched", e);
            // Callers get null when the class is missing and must check for it before calling
            // showNotification, which calls build on the builder.
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName(this, clazz);
        intent.setComponent(cn);
        // NEW_TASK is needed to start an activity from outside one. RESET_TASK_IF_NEEDED brings an
        // existing task forward, as a launcher tap does.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PendingIntent pendingIntent;

        // Android 12 (API 31) and later require an explicit mutability flag on a PendingIntent.
        // With request code 0 and the same component, every notification reuses one PendingIntent.
        if (sdkInt >= 31) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, 0);
        }

        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(contentTitle);
        builder.setContentText(message);
        // getIdentifier returns 0 when no app_icon drawable exists in the given context's package.
        builder.setSmallIcon(context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName()));

        builder.setFullScreenIntent(null, true);
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);

        return builder;
    }


    public void showNotification(int id, Notification.Builder builder) {
        if (getNotificationManager() != null) {
            getNotificationManager().notify(id, builder.build());
        }
    }


    public NotificationManager getNotificationManager() {
        // The manager is looked up only once; later calls return the cached instance.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }


}
