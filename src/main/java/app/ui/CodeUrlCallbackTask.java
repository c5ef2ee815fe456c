/*
 * A runnable that reads data.codeUrl from a JSON reply and passes it, with requestId, to the
 * callback. A missing data object or key gives null, and any exception, including one thrown by
 * the callback, is swallowed.
 */
package app.ui;

import org.json.JSONObject;

public final class CodeUrlCallbackTask implements Runnable {
    public final Callback2 callback;
    public final JSONObject json;
    public final int requestId;

    public CodeUrlCallbackTask(JSONObject json, Callback2 callback, int i) {
        this.json = json;
        this.callback = callback;
        this.requestId = i;
    }

    @Override
    public final void run() {
        try {
            JSONObject data = this.json.optJSONObject("data");
            String codeUrl = data != null ? data.optString("codeUrl", null) : null;
            this.callback.callback(this.requestId, codeUrl);
        } catch (Exception e) {
        }
    }
}
