/*
 * Receives Firebase push events: a new registration token is stored in PushNotifier.pushId, and
 * each message with a notification payload becomes a system notification. onMessageReceived checks
 * data keys in order. With webUrl, the link opens in a browser under channel neo_channel_web with
 * id 1001; with url, the app's launch activity opens with the link as the NeoUrl extra; otherwise
 * the launch activity opens without one. The last two post on channel default with id 0, so each
 * replaces the one before. Data-only messages produce no notification.
 */
package com.fenlevo.neosdk.base.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.Map;

import app.ui.PushNotifier;

public class NeoMessagingService extends FirebaseMessagingService {
    /**
     * Used by the url and default branches. This class registers only neo_channel_web, so on
     * Android 8 and later those notifications show only if a channel with this id is registered
     * before they are posted.
     */
    private static final String NEO_CHANNEL_DEFAULT = "default";
    private static final String NEO_CHANNEL_WEB = "neo_channel_web";
    /**
     * Shared by every PendingIntent here. Intents that differ only in extras map to the same
     * PendingIntent, so FLAG_UPDATE_CURRENT lets the newest NeoUrl overwrite the one held by an
     * older notification.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    public final void onNewToken(String token) {
        NeoLog.s("onNewToken", token, "");
        try {
            // The "" + prefix turns a null token into the text "null"; failures are logged and
            // swallowed, so the callback returns normally.
            NeoLog.s("sendRegistrationToServer", token, "");
            PushNotifier.getInstance().pushId = "" + token;
        } catch (Exception e) {
            e.printStackTrace();
            NeoLog.e("sendRegistrationToServer", "", e);
        }
    }

    @Override
    public final void onDeletedMessages() {
        NeoLog.s("onDeletedMessages", "", "");
        super.onDeletedMessages();
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        NeoLog.d("onMessageReceived", remoteMessage.getFrom(), "");

        if (remoteMessage.getNotification() != null) {
            NeoLog.d("onMessageReceived", remoteMessage.getNotification().getBody(), "");

            Map<String, String> data = remoteMessage.getData();

            // 检查数据中是否包含 "webUrl" 键
            if (data.containsKey("webUrl")) {
                String webUrl = data.get("webUrl");
                String strTitle = remoteMessage.getNotification().getTitle();
                String strMsg = remoteMessage.getNotification().getBody();

                // 创建浏览器意图
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                // FLAG_IMMUTABLE stops other apps that hold this PendingIntent from altering the
                // browser intent.
                PendingIntent pendingBrowserIntent = PendingIntent.getActivity(
                        this,
                        REQUEST_CODE,
                        browserIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );

                // 构建通知
                String packageName = getPackageName();
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // Creating a channel whose id already exists keeps its importance and only updates
                // its name, so repeating this on each message leaves the first settings in place.
                NotificationChannel channel = new NotificationChannel(
                        NEO_CHANNEL_WEB,
                        "neo open web",
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                notificationManager.createNotificationChannel(channel);

                // getIdentifier returns 0 when no drawable named app_icon exists in the package.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NEO_CHANNEL_WEB)
                        .setSmallIcon(getResources().getIdentifier("app_icon", "drawable", packageName))
                        .setContentTitle(strTitle)
                        .setContentText(strMsg)
                        .setContentIntent(pendingBrowserIntent)
                        .setAutoCancel(true);

                Notification notification = notificationBuilder.build();
                // Id 1001 differs from the 0 used by the other branches, so a web notification and
                // an app notification can be shown together, while a new web push replaces the
                // previous one.
                notificationManager.notify(1001, notification);

                return;
            }

            // 检查是否包含 "url" 键
            if (data.containsKey("url")) {
                String url = data.get("url");
                String strTitle = remoteMessage.getNotification().getTitle();
                String strMsg = remoteMessage.getNotification().getBody();

                // 获取包名
                String strAppName = getPackageName();
                Intent intent = getPackageManager().getLaunchIntentForPackage(strAppName);
                // Without a launcher activity there is nothing to open, so the message is dropped
                // with only a log line.
                if (intent == null) {
                    NeoLog.i("sendNotification", "Launch intent is null for package: " + strAppName, "");
                    return;
                }

                NeoLog.i("sendNotification", "open web: " + strMsg, "");

                // 设置 Intent 的标志
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("NeoUrl", url);

                // 创建 PendingIntent
                PendingIntent pendingIntent;
                // Apps targeting Android 12 must declare mutability for each PendingIntent, so the
                // newer branch adds FLAG_IMMUTABLE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(
                            this,
                            REQUEST_CODE,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );
                } else {
                    // FLAG_ONE_SHOT makes the PendingIntent usable once.
                    pendingIntent = PendingIntent.getActivity(
                            this,
                            REQUEST_CODE,
                            intent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
                    );
                }

                // 设置通知声音
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // 创建通知
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this, NEO_CHANNEL_DEFAULT)
                                .setSmallIcon(getResources().getIdentifier("app_icon", "drawable", strAppName))
                                .setContentTitle(strTitle)
                                .setContentText(strMsg)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Id 0 is shared with the default branch, so whichever of the two arrives last
                // replaces the other.
                notificationManager.notify(0, notificationBuilder.build());

                return;
            }

            String strTitle = remoteMessage.getNotification().getTitle();
            String strMsg = remoteMessage.getNotification().getBody();

            NeoLog.s("sendNotification", "", "");
            // Name of the package behind the calling uid; this branch looks up app_icon in that
            // package, not in getPackageName().
            String packageName = getPackageManager().getNameForUid(Binder.getCallingUid());

            // The launcher entry may be an activity-alias, which has no class of its own, so its
            // component is used as it is.
            ComponentName mainActivity = null;
            // With no launcher entry the lookup returns null and getComponent throws; the catch
            // leaves mainActivity null.
            try {
                mainActivity = getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent();
            } catch (Exception e) {
                NeoLog.i("sendNotification", "ClassNotFoundException,ignore it,catched", "");
            }

            // The notification is posted only when a target was obtained.
            if (mainActivity != null) {
                // 创建意图
                Intent intent = new Intent().setComponent(mainActivity);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent pendingIntent;
                // Below Android 12, flags 0 keeps any existing PendingIntent for an equal intent
                // unchanged; this intent carries no extras, so nothing would need updating.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(
                            this,
                            REQUEST_CODE,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                    );
                } else {
                    pendingIntent = PendingIntent.getActivity(
                            this,
                            REQUEST_CODE,
                            intent,
                            0
                    );
                }

                // 设置通知声音
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                // 创建通知
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this, NEO_CHANNEL_DEFAULT)
                                .setSmallIcon(getResources().getIdentifier("app_icon", "drawable", packageName))
                                .setContentTitle(strTitle)
                                .setContentText(strMsg)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
    }

}
