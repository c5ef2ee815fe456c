/*
 * Builds an analytics event record from game, device, account, hardware and version fields,
 * serializes it to JSON and sends it through OpenAdSdk as a "dc_sdk_log" event with only the
 * adjust channel enabled. Account/device fields, the shared event-data map and version/language
 * fields each sit in their own try block. A failure in one of them skips only the remaining fields
 * of that block. The constructor's event name, result code and optional email are added last, so
 * they replace same-named keys from the event-data map. When shouldLog is set, the same event is
 * also passed to NeoLog.aMI.
 */
package com.fenlevo.neosdk.base;

import android.os.Build;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.openadsdk.OpenAdSdk;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.ui.ConfigCache;
import app.ui.GlRendererProbe;
import app.ui.LanguageUtils;
import app.ui.SdkInitializer;
import app.ui.ConfigHolder;

import org.json.JSONObject;

/**
 * 日志事件上报任务
 */
public final class LogEventTask implements Runnable {
    public final String eventName;
    public final int resultCode;
    public final String email;
    public final boolean shouldLog;

    public LogEventTask(String eventName, int resultCode, String email, boolean shouldLog) {
        this.eventName = eventName;
        this.resultCode = resultCode;
        this.email = email;
        this.shouldLog = shouldLog;
    }

    @Override
    public final void run() {
        HashMap<String, Object> dataMap = new HashMap<>();
        // The pattern starts with a space, which the trim call strips when event_date is stored.
        DateFormat formatter = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss", Locale.US);
        long timestamp = NeoUtils.getTimes(false);
        try {
            // The date string always uses UTC+8 whatever the device zone is. The timestamp is
            // treated as seconds, so 0 formats to "1970-01-01 08:00:00", while event_time keeps
            // the raw number.
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String timeStr = formatter.format(new Date(timestamp * 1000));
            dataMap.put("game_id", NeoData.getInstance().getGameId());
            String gameVersion = SdkInitializer.getInstance().breakText;
            if (!TextUtils.isEmpty(gameVersion)) {
                dataMap.put("gameVersion", gameVersion);
            }
            dataMap.put("event_date", timeStr.trim());
            dataMap.put("event_time", timestamp);
            dataMap.put("platform", "android");
            dataMap.put("channel", NeoData.getInstance().getOpId());
            dataMap.put("device_id", NeoUtils.getDEVICE_ID(NeoManager.getInstance().getContext()));
            dataMap.put("device_model", NeoUtils.getDeviceName());
            dataMap.put("device_os_version", NeoUtils.getOS());
            dataMap.put("device_brand", NeoUtils.getDeviceBrand());

            JSONObject userInfo = NeoManager.getInstance().getUserInfo();
            // Account, server and role_id are added only when user info exists. A missing
            // "account" key throws and also skips server and role_id.
            if (userInfo != null) {
                dataMap.put("account", userInfo.getString("account"));
                String server = NeoManager.getInstance().getGameData().getServerId();
                if (!TextUtils.isEmpty(server)) {
                    dataMap.put("server", server);
                }
                String roleId = NeoManager.getInstance().getGameData().getRoleId();
                if (!TextUtils.isEmpty(roleId)) {
                    dataMap.put("role_id", roleId);
                }
            }
        } catch (Exception e) {
            NeoLog.e("logOnClick", "logOnClick account server role_id Exception:", e);
        }

        try {
            // Event-data entries are copied in after the fields above, so a key such as "channel"
            // there overwrites the earlier value.
            if (NeoManager.getInstance().getEventData() != null) {
                for (Map.Entry entry : NeoManager.getInstance().getEventData().entrySet()) {
                    NeoLog.i("baLogEvent", "adEvent EventData key :" + (String) entry.getKey() + ", EventData value:" + entry.getValue(), "");
                    dataMap.put((String) entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            NeoLog.e("baLogEvent", "logOnClick map_id Exception:", e);
        }

        // These hardware fields sit outside any try block, so an exception here stops the task
        // before anything is sent.
        dataMap.put("network", NeoData.getInstance().getNetworkData());
        dataMap.put("cpu_num", NeoUtils.getCpuNuw());
        dataMap.put("cpu_hardware", NeoUtils.getCpuName());
        dataMap.put("cpu_ghz", NeoUtils.getCpughz());
        dataMap.put("cpu_abi", Build.CPU_ABI);
        dataMap.put("group_id", ConfigHolder.getInstance().serverType);
        dataMap.put("screen_h", NeoUtils.getHeight(NeoManager.getInstance().getContext()));
        dataMap.put("memory", NeoUtils.getRam());
        dataMap.put("gpu", "" + GlRendererProbe.getInstance().getRenderer());
        dataMap.put("storage_total", NeoUtils.getRom());
        dataMap.put("storage_remain", NeoUtils.getAvailableInternalMemorySize());
        // network_details is always sent as an empty string.
        dataMap.put("network_details", "");
        dataMap.put("screen_w", NeoUtils.getWidth(NeoManager.getInstance().getContext()));

        try {
            String versionName = NeoManager.getInstance().getContext().getPackageManager().getPackageInfo(NeoManager.getInstance().getContext().getPackageName(), 0).versionName;
            if (!TextUtils.isEmpty(versionName)) {
                dataMap.put("client_version", versionName);
            }
            String language = LanguageUtils.getLanguage(NeoManager.getInstance().getContext());
            if (!TextUtils.isEmpty(language)) {
                dataMap.put("language", language);
            }
            String defaultLanguage = LanguageUtils.getDefaultLanguage();
            if (!TextUtils.isEmpty(defaultLanguage)) {
                dataMap.put("language_device", defaultLanguage);
            }
        } catch (Exception e) {
            NeoLog.e("logOnClick", " logOnClick client_version Exception:", e);
        }

        // These keys come after the event-data copy, so the caller's values always win.
        dataMap.put("neo_reserved_trigger", eventName);
        dataMap.put("result", resultCode);
        if (!TextUtils.isEmpty(email)) {
            dataMap.put("email", email);
        }

        String jsonPayload = NeoUtils.mapToJSON(dataMap).toString();
        HashMap<String, String> sdkLog = new HashMap<>();
        sdkLog.put("data", jsonPayload);
        // The ConfigCache singleton is created on first use so reading its token below never hits
        // a null instance.
        if (ConfigCache.instance == null) {
            ConfigCache.instance = new ConfigCache();
        }
        sdkLog.put("dc_sdk_log", ConfigCache.instance.token);

        // The switch map picks which analytics channels get the event: firebase and facebook off,
        // adjust on.
        HashMap<String, String> switchMap = new HashMap<>();
        switchMap.put("firebase", "false");
        switchMap.put("facebook", "false");
        switchMap.put("adjust", "true");

        // shouldLog controls only this local log call; the adEvent send below happens either way.
        if (shouldLog) {
            NeoLog.aMI(eventName, String.valueOf(resultCode), email, switchMap, sdkLog);
        }

        OpenAdSdk.getInstance().adEvent(NeoManager.getInstance().getContext(), switchMap, "dc_sdk_log", sdkLog);
    }
}
