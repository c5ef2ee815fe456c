/*
 * Runnable that reads data.codeUrl from a JSON response and passes it to a Callback2, together
 * with the request id given at construction.
 */
package app.ui;

import org.json.JSONObject;

public final class CodeUrlDispatcher implements Runnable {
    public final JSONObject data;
    public final Callback2 callback;
    public final int requestId;

    public CodeUrlDispatcher(JSONObject object, Callback2 callback, int i) {
        this.data = object;
        this.callback = callback;
        this.requestId = i;
    }

    @Override
    public final void run() {
        // Exceptions from the lookup or from the callback are swallowed and not logged.
        try {
            // Expects data.codeUrl. A missing key or non-object data passes null to the callback.
            JSONObject inner = this.data.optJSONObject("data");
            this.callback.callback(this.requestId, inner != null ? inner.optString("codeUrl", null) : null);
        } catch (Exception ignored) {
        }
    }
}
