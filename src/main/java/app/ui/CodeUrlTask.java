/*
 * Runnable that reads the "codeUrl" string from the "data" object of a JSON response and hands it,
 * with the request id, to the owning SendCodeTask2's callback.
 */
package app.ui;

import org.json.JSONObject;

public final class CodeUrlTask implements Runnable {
    public final JSONObject data;
    public final int requestId;
    public final SendCodeTask2 owner;

    public CodeUrlTask(SendCodeTask2 translateTask, JSONObject jSONObject, int i) {
        this.owner = translateTask;
        this.data = jSONObject;
        this.requestId = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A missing field passes null to the callback. Any other failure is swallowed.
        try {
            // A "data" value that is present but not a JSON object also counts as missing, because
            // optJSONObject returns null for it.
            JSONObject inner = this.data.optJSONObject("data");
            String string = inner != null ? inner.optString("codeUrl", null) : null;
            this.owner.callback.callback(this.requestId, string);
        } catch (Exception e) {
        }
    }
}
