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
        try {
            // Expects data.codeUrl. A missing key or non-object data throws, the exception is
            // swallowed, and the callback never fires.
            this.callback.callback(this.requestId, this.data.getJSONObject("data").getString("codeUrl"));
        } catch (Exception ignored) {
        }
    }
}
