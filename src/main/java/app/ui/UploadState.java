/*
 * A process-wide singleton that holds the logging switches, a UDP-key blacklist and an
 * upload-in-progress flag. On creation it reads the saved UDP-key JSON from preferences and parses
 * it into the blackList array, the per-game SDK and game logging flags keyed by game id, and a
 * closeUc flag. uploadFile starts a background upload only when no other upload is marked as
 * running.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.config.NeoData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UploadState {
    public static UploadState instance;
    /**
     * uploading is static; this class resets it only when scheduling throws, and while it stays
     * true, uploadFile rejects new uploads.
     */
    public static boolean uploading;
    public boolean udpLoaded;
    public boolean closeUc = false;

    public Activity activity;
    /**
     * The two log flags are static, although an instance sets them while parsing.
     */
    public static boolean enableSdkLog;
    public static boolean enableGameLog;
    public ArrayList blackList;

    public static UploadState getInstance() {
        if (instance == null) {
            instance = new UploadState();
        }
        return instance;
    }

    public UploadState() {
        loadSavedKeys();
    }

    public final void loadSavedKeys() {
        String udpKeys = NeoPreferencesUtils.getSaveUdpKeys();
        parseUdpKeys(udpKeys);
    }

    public final void parseUdpKeys(String udpKeys) {
        // Null or empty keys leave every field at its default.
        if (!TextUtils.isEmpty(udpKeys)) {
            JSONObject info;
            try {
                info = new JSONObject(udpKeys);
                NeoLog.i("getLoadUdpCache info==:" + info);
                try {
                    // The list is replaced before reading, so a missing or bad array leaves it
                    // empty or partly filled, and the size log below still has a list.
                    blackList = new ArrayList();
                    JSONArray array = info.getJSONArray("blackList");
                    for (int i = 0; i < array.length(); i++) {
                        blackList.add(array.getString(i));
                    }
                } catch (Exception e) {
                    NeoLog.d("udp cache error");
                }
                NeoLog.i("getLoadUdpCache info==:" + blackList.size());
                String enableInitGame = NeoData.getInstance().getGameId() + "_enable_sdk_log";
                if (info.has(enableInitGame)) {
                    // For example, game id 7 reads the key "7_enable_sdk_log"; "1" enables
                    // logging, any other value disables it, and a missing key enables it.
                    enableSdkLog = "1".equals(info.getString(enableInitGame));
                } else {
                    enableSdkLog = true;
                }
                enableInitGame = NeoData.getInstance().getGameId() + "_enable_game_log";
                // Unlike SDK logging, a missing game-log key leaves enableGameLog unchanged.
                if (info.has(enableInitGame)) {
                    enableGameLog = "1".equals(info.getString(enableInitGame));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure returns before closeUc is read, so closeUc keeps its previous
                // value.
                return;
            }
            // closeUc is read in its own try, so a bad value here does not undo the flags already
            // set, and its failure is ignored.
            try {
                if (info.has("closeUc")) {
                    closeUc = "1".equals(info.getString("closeUc"));
                }
            } catch (Exception e) {
            }
        }
    }


    public static void uploadFile(String path, String name, boolean delete) {
        if (uploading) {
            NeoLog.e("file is uploading, plz check");
            return;
        }
        // The flag is set before scheduling, so a second call made in the meantime is rejected.
        uploading = true;
        try {
            ThreadUtil.runInSubThread(new LogUploadTask(path, delete, name));
        } catch (Exception e) {
            uploading = false;
            e.printStackTrace();
            NeoLog.e("upload file error! plz check");
        }
    }


}
