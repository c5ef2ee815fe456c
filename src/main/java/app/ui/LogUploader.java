/*
 * Collects SDK log reports, such as crashes and API errors, and either sends them or saves them as
 * files to be resent later. The public entry points hand their fields to uploadLogAsync, which
 * runs sendLog on a worker thread, and sendLog packs them with game and SDK data into JSON. With a
 * network, the JSON goes to HttpHelper.reportEvent, or first through a ping when uploadToken is
 * empty. Without one, saveLogLocally writes it to a file whose name encodes time, level and type,
 * and resendSavedLogs later reads that name back to rebuild the report.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Log;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LogUploader {

    public static String cachedMd5Key = "";
    public static String cachedCommonMd5Key;
    /**
     * Checked before every send: while null or empty, a report goes through a ping with a
     * PingDelayCallback instead of straight to reportEvent.
     */
    public static String uploadToken;
    public static String cachedReplaceWords = "";
    /**
     * Last ping target and delay, stored by PingResultCallBack for later log reports.
     */
    public static String dnsAddress;
    public static String pingIp;
    public static String pingDelay;

    /** Reports the stack trace of the given throwable. */
    public static void reportException(String level, String tag, Throwable throwable) {
        if (throwable == null) return;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        // The stack trace goes in as the crash text with type 3 and api_type -1; a null throwable
        // reports nothing.
        uploadLogAsync(sw.toString(), "", "", "", level, 3, tag, -1);
    }

    /**
     * The parameters arrive in a different order than sendLog takes them: api_sign is second and
     * api seventh here, while api is second and api_sign fifth there.
     */
    public static void uploadLogAsync(final String crash, final String api_sign, final String api_result, final String api_data, final String model, final int type, final String api, final int api_type) {
        ThreadUtil.runInSubThread(() -> sendLog(crash, api, api_result, api_data, api_sign, api_type, model, type));
    }

    public static void logApiError(int id, String url, String result, String requestParams) {
        if (Collections.getInstance().isOpenCoreLog() || Collections.getInstance().isOpenCoreLog() || Collections.getInstance().isOpenLog()) {
            // API errors use type 2 and pass the id as api_type, whereas warnings below use type 3
            // with api_type -1.
            uploadLogAsync("", "", result, requestParams, UploadLogConstant.API_RESULT_ERROR, 2, url, id);
        }
    }

    public static void logApiWarning(String url, String sign, String result, String requestParams) {
        if (Collections.getInstance().isOpenCoreLog() || Collections.getInstance().isOpenCoreLog() || Collections.getInstance().isOpenLog()) {
            uploadLogAsync("", sign, result, requestParams, UploadLogConstant.API_RESULT_ERROR, 3, url, -1);
        }
    }

    public static void sendLog(String crash, String api, String api_result, String api_data, String api_sign, int api_type, String levelModel, int type) {
        // One timestamp serves both as error_time and as part of the file name if the log is
        // saved.
        final long times = NeoUtils.getTimes(false);
        final JSONObject json = new JSONObject();

        try {
            json.put("gameId", NeoData.getInstance().getGameId());
            json.put("opId", NeoData.getInstance().getOpId());
            json.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            json.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            json.put("newSDKResourceVersion", NeoData.getInstance().getNewSDKResourceVersion());
            json.put("crash", crash);
            json.put("api", api);
            json.put("api_result", api_result);
            json.put("api_data", api_data);
            json.put("api_sign", api_sign);
            json.put("api_type", api_type);
            json.put("error_time", times);

            String requestId = NeoUtils.getRequestId();
            // The JSON carries the same requestId that is handed to the callbacks.
            json.put("requestId", requestId);
            String jsonStr = json.toString();

            // Check network connection for log status
            if (NeoUtils.isNetworkConnected(NeoManager.getInstance().getContext())) {
                LogSaveCallback callback = new LogSaveCallback(json, times, levelModel, type);
                
                if (TextUtils.isEmpty(uploadToken)) {
                    NeoManager.getInstance().ping("https://api.service.example", "443",
                            new PingDelayCallback(levelModel, type, jsonStr, requestId, callback));
                } else {
                    HttpHelper.reportEvent(levelModel, type, jsonStr, requestId, callback);
                }
            } else {
                try {
                    NeoLog.i("save log :Write to local storage when there is no network connection");
                    // Save failures are swallowed, so an offline log can be lost without notice.
                    saveLogLocally(json.toString(), times, levelModel, type);
                } catch (Exception e) {
                }
            }
        } catch (JSONException e) {

        }
    }

    public static void saveLogLocally(String content, long times, String errorModel, int type) throws IOException {
        File rootFile = null;
        try {
            // Any error resolving the files directory makes the method return without writing.
            rootFile = new File(FileUtils.getFilesDirPath(ContextUtil.context), "neoSaveLog");
            if (!rootFile.exists()) {
                rootFile.mkdir();
            }
        } catch (Exception e) {
            rootFile = null;
        }
        if (rootFile == null) {
            return;
        }
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        // For example, times 12345, level game and type 3 give log_12345_game_3.txt, and
        // resendSavedLogs splits this name on underscores. A second log with the same time, level
        // and type overwrites the first.
        File file = new File(rootFile, "log_" + times + "_" + errorModel + "_" + type + ".txt");
        PrintWriter out = new PrintWriter(new FileWriter(file, false));
        out.print(content);
        out.close();

        NeoLog.i("日志上报失败，写到本地: " + file.getAbsolutePath());
    }

    /**
     * Handles the files one index at a time: unusable files are deleted and the method calls
     * itself with index + 1 until index reaches the array length.
     */
    public static void resendSavedLogs(final File[] files, final int index) {
        if (index >= files.length) {
            NeoLog.i("全部执行完毕");
            return;
        }
        final File file = files[index];

        // Read file and send to server
        String content = null;
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line ends, so a newline is added back after every line, including the
            // last.
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            br.close();
            content = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A read error leaves content null, which is treated the same as an empty file.
        if (TextUtils.isEmpty(content)) {
            // Empty file, delete and process next
            try {
                file.delete();
            } catch (Exception e) {
            }
            resendSavedLogs(files, index + 1);
            return;
        }

        // Extract report info from filename
        // Format: log_[timestamp]_[tag]_[type].txt
        try {
            String fileName = file.getName();
            String[] reportInfos = fileName.split("_");
            // Too few parts, a non-numeric type or non-JSON content deletes the file and moves on.
            if (reportInfos.length >= 4) {
                String tag = reportInfos[2];
                // For log_12345_game_3.txt the parts are log, 12345, game and 3.txt, giving tag
                // game and type 3.
                int type = Integer.parseInt(reportInfos[3].replace(".txt", ""));

                // Check if JSON has requestId, if not generate
                try {
                    JSONObject errorJson = new JSONObject(content);
                    // Saved logs carry the requestId added in sendLog; a new one is made only when
                    // it is missing or empty.
                    String requestId = errorJson.optString("requestId");
                    if (TextUtils.isEmpty(requestId)) {
                        requestId = NeoUtils.getRequestId();
                    }

                    // On this path nothing here moves on to the next index; the file, the array
                    // and the index are handed to FileCleanupCallback.
                    FileCleanupCallback callback = new FileCleanupCallback(file, files, index);

                    if (TextUtils.isEmpty(uploadToken)) {
                        NeoManager.getInstance().ping("https://api.service.example", "443",
                                new PingDelayCallback(tag, type, content, requestId, callback));
                    } else {
                        HttpHelper.reportEvent(tag, type, content, requestId, callback);
                    }
                } catch (Exception e) {
                    Log.i("NeoSDK", "errorContent is not json");
                    file.delete();
                    resendSavedLogs(files, index + 1);
                }
            } else {
                file.delete();
                resendSavedLogs(files, index + 1);
            }
        } catch (Exception e) {
            file.delete();
            resendSavedLogs(files, index + 1);
        }

    }
}
