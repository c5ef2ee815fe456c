/*
 * Result handler for a log save attempt. It keeps the entry's JSON, timestamp, module and type so
 * that a failed attempt can be stored locally.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import org.json.JSONObject;

public final class LogSaveCallback implements Callback3 {
    public final JSONObject json;
    public final long time;
    public final String module;
    public final int type;

    public LogSaveCallback(JSONObject jsonObject, long currentTimeMillis, String module, int type) {
        this.json = jsonObject;
        this.time = currentTimeMillis;
        this.module = module;
        this.type = type;
    }

    @Override
    public final void callback(Object arg) {
        // arg must be a non-null Integer. 0 means success; any other value stores the entry via
        // LogUploader.saveLogLocally, and a failure there is dropped silently.
        if ((Integer)arg == 0) {
            NeoLog.i("save log s uccess");
        } else {
            try {
                LogUploader.saveLogLocally(this.json.toString(), this.time, this.module, this.type);
            } catch (Exception e) {
            }
        }

    }
}
