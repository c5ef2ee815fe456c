/*
 * Keeps one lazily created notifier that holds the push id, and provides helpers for push
 * notifications. createNotificationChannel2 registers a channel named after the app. savePushData
 * logs a push and hands its fields to one of three saver Runnables on a background thread, chosen
 * by pat. buildPushJson serializes the same fields into a JSON string.
 */
package app.ui;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushNotifier {
    public static PushNotifier instance = null;
    /**
     * Defaults to "-1" until something assigns a real id.
     */
    public String pushId = "-1";

    /**
     * Created on the first call and reused after that.
     */
    public static PushNotifier getInstance() {
        if (instance == null) {
            instance = new PushNotifier();
        }

        return instance;
    }

    public final String getPushId() {
        // Concatenating with "" means a null pushId comes back as the text "null", never as null.
        return "" + this.pushId;
    }

    /**
     * The channel id is the package name, so repeated calls target the same channel; Android
     * updates an existing channel's name and description rather than adding another.
     * NotificationChannel needs API 26 or later.
     */
    public static void createNotificationChannel2(Activity activity) {
        NeoLog.s("createNotificationChannel", "createNotificationChannel", "");
        CharSequence name = ResUtil.getInstance(activity).getString("app_name");

        // The description reuses the app_name string, so it matches the channel name.
        String description = ResUtil.getInstance(activity).getString("app_name");

        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(activity.getPackageName(), name, importance);

        channel.setDescription(description);
        NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * The lock covers only logging and dispatch; the saving itself runs later on a sub thread, so
     * saves are not serialized by this lock.
     */
    public final synchronized void savePushData(int type, String tiltle, String msg, long time, int data, int pat,
                                         String productId) {
        StringBuilder sb = new StringBuilder();
        sb.append("msg=");
        sb.append(msg);
        sb.append(" time:=");
        sb.append(time);
        NeoLog.d("savePushData", sb.toString(), "");
        // pat 1 uses PushDataSaver, pat 2 uses PushDataSaveTask, and any other value (for example
        // 0) uses SavePushDataTask; all three receive the same arguments.
        if (pat == 1) {
            ThreadUtil
                    .runInSubThread(new PushDataSaver(this, data, time, productId, type, tiltle, msg, pat));
        } else if (pat == 2) {
            ThreadUtil
                    .runInSubThread(new PushDataSaveTask(this, data, time, productId, type, tiltle, msg, pat));
        } else {
            ThreadUtil
                    .runInSubThread(new SavePushDataTask(this, data, time, productId, type, tiltle, msg, pat));
        }

        NeoLog.i("savePushData", "savePushData end:", String.valueOf(pat));
    }

    /**
     * type is stored as a string (3 becomes "3") while time and data stay numeric. Readers must
     * use the key "tiltle" exactly as spelled.
     */
    public static String buildPushJson(String packagename, int type, String tiltle, String msg, long time,
                                        int data) {
        JSONObject object = new JSONObject();

        try {
            object.put("type", "" + type);
            object.put("tiltle", tiltle);
            object.put("msg", msg);
            object.put("time", time);
            object.put("data", data);
            object.put("packagename", packagename);
        } catch (JSONException e) {
            // On a JSONException the fields already put remain, so the returned string may be
            // partial.
            e.printStackTrace();
        }

        return object.toString();
    }


}
