/*
 * Callback that parses a string result as JSON and passes its codeUrl field to the dialog's
 * refreshCaptcha. A non-string result, invalid JSON or a missing field is caught and dropped
 * without any notice.
 */
package app.ui;

import org.json.JSONObject;

public final class CodeUrlCallback implements Callback3 {
    public final ImageCodeDialog listener;

    public CodeUrlCallback(ImageCodeDialog listener) {
        this.listener = listener;
    }

    @Override
    public final void callback(Object result) {
        String url = (String) result;
        try {
            JSONObject jsonObject = new JSONObject(url);
            String codeUrl = jsonObject.getString("codeUrl");
            if (this.listener != null) {
                this.listener.refreshCaptcha(codeUrl);
            }
        } catch (Exception ignored) {
        }
    }

}
