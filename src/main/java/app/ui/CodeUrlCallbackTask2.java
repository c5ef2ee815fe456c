package app.ui;

import org.json.JSONObject;

/*
* @Description:  解析codeUrl并回调
*/
public final class CodeUrlCallbackTask2 implements Runnable {
    
    public final PhoneCodeSender owner;
    public final JSONObject json;
    public final int callbackId;

    public CodeUrlCallbackTask2(PhoneCodeSender phoneCodeSender, JSONObject json, int callbackId) {
        this.owner = phoneCodeSender;
        this.json = json;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        // Expects json.data.codeUrl. A missing field passes null to the callback, and an exception
        // from the callback is swallowed.
        try {
            JSONObject data = json.optJSONObject("data");
            String codeUrl = data != null ? data.optString("codeUrl", null) : null;
            owner.callback.callback(callbackId, codeUrl);
        } catch (Exception ignored) {
        }
    }
}
