package com.torbenix.ejoysdk.ejoylog;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One log entry to write: its text (or a JSON object turned into text at write time, after
 * preLogType), its flag, when and on which thread it was made.
 */
class EjoyLogWriteAction {
    String log;
    JSONObject logObject;
    boolean isJsonObject;
    String preLogType = "";
    int flag;
    long localTime;
    String threadName;
    long threadId;
    boolean isMainThread;

    boolean isValid() {
        return !TextUtils.isEmpty(log) || (isJsonObject && logObject != null);
    }
}
