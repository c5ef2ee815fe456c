package app.ui;

import org.json.JSONObject;

/**
 * Extracts data.codeUrl and hands it, with the request code, to the owner's callback.
 */
public final class QrCodeCallbackTask implements Runnable {
    public final QrCodeHolder owner;
    public final JSONObject data;
    public final int requestCode;

    public QrCodeCallbackTask(QrCodeHolder owner, JSONObject data, int requestCode) {
        this.owner = owner;
        this.data = data;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        // A missing field or a null callback is logged, and then the callback is never called.
        try {
            String code = data.getJSONObject("data").getString("codeUrl");

            owner.callback.callback(requestCode, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
