package com.fenlevo.neosdk.base.push;

import android.net.Uri;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.Iterator;
import java.util.Map;

import app.ui.SpHelperClient;

import org.json.JSONObject;

public final class PollingThread extends Thread {
    public final PollingService service;

    public PollingThread(PollingService service2) {
        this.service = service2;
    }

    @Override
    public final void run() {
        NeoLog.s("PollingThread run!", String.valueOf(SpHelperClient.hasValues()), "");
        while (true) {
            try {
                if (SpHelperClient.hasValues()) {
                    Iterator it = SpHelperClient.getAllValues().entrySet().iterator();

                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        try {
                            // Current time in seconds, matching the unit of time in the stored
                            // JSON.
                            String strCurrentTime = "" + System.currentTimeMillis() / 1000;
                            JSONObject jo = new JSONObject(entry.getValue().toString());

                            // Entries without data are kept and skipped. A missing tiltle, msg,
                            // packagename or time makes getString or getLong throw, so the entry
                            // is logged below and retried on each scan.
                            if (jo.has("data")) {
                                int notifyId = jo.getInt("data");
                                String strTitle = jo.getString("tiltle");
                                String strMsg = jo.getString("msg");
                                String packageName = jo.getString("packagename");
                                long time = jo.getLong("time");

                                if (!TextUtils.isEmpty(strCurrentTime)) {
                                    // With time 1000: at now 1100, diff is -100, so the entry is
                                    // shown and deleted; at now 3000, diff is -2000, so it is
                                    // deleted unshown; at now 900, diff is 100, so it waits. A
                                    // diff of exactly -1800 matches neither branch and is removed
                                    // one scan later.
                                    long diff = time - Long.valueOf(strCurrentTime);
                                    // Show messages due within the last 30 minutes, drop older ones
                                    if (diff <= 0 && diff > -1800) {
                                        this.service.showNotification(notifyId, packageName, strTitle, strMsg);
                                        String key = (String) entry.getKey();
                                        SpHelperClient.checkInitialized();
                                        SpHelperClient.context.getContentResolver()
                                                .delete(Uri.parse("content://" + SpHelperClient.context.getPackageName()
                                                + ".sphelper/long/" + key), null, null);
                                        NeoLog.i("PollingThread run", "push message!", "");
                                    } else if (diff < -1800) {
                                        String key = (String) entry.getKey();
                                        SpHelperClient.checkInitialized();
                                        SpHelperClient.context.getContentResolver()
                                                .delete(Uri.parse("content://" + SpHelperClient.context.getPackageName()
                                                + ".sphelper/long/" + key), null, null);
                                        NeoLog.i("PollingThread run", "deletsPreferences message!", "");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            NeoLog.e("PollingThread run", "PollingThread Exception:", e);
                        }
                    }
                }
                NeoLog.i("PollingThread run", "PollingService sleep...", "");
                // An interrupt only ends the current sleep early; the catch below swallows it and
                // the loop continues.
                Thread.sleep(60000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
