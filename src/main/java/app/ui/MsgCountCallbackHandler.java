/*
 * Callback that parses a JSON string holding msgCount and ext and passes both to
 * RedDotManager.parseRedDot. It then reports RedDotManager's current count to the optional
 * NeoMsgCountCallback with an empty message.
 */
package app.ui;

import com.fenlevo.neosdk.callback.NeoMsgCountCallback;

import org.json.JSONObject;

public final class MsgCountCallbackHandler implements Callback3 {
    public final NeoMsgCountCallback callback;

    public MsgCountCallbackHandler(NeoMsgCountCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void callback(Object result) {
        // The cast is outside the try, so a non-String result throws to the caller.
        String json = (String) result;

        int count;
        try {
            JSONObject object = new JSONObject(json);
            RedDotManager.parseRedDot(object.getInt("msgCount"), object.getString("ext"));
            count = RedDotManager.getRedDotCount();
            if (this.callback != null) {
                this.callback.msgCountCallback(count, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                count = RedDotManager.getRedDotCount();
                this.callback.msgCountCallback(count, "");
            }
        }

    }
}
