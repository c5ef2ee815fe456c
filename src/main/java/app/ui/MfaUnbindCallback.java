package app.ui;

import android.content.Context;
import android.content.Intent;

import com.ixsazo.neo_user.ui.MFAUnbindAct;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import org.json.JSONObject;

public final class MfaUnbindCallback implements Callback3 {
    public final Context context;

    public MfaUnbindCallback(Context context) {
        this.context = context;
    }

    /**
     * result must be a JSON string with an int "available". 0 opens email binding, 1 starts
     * SubThreadStarter, 2 opens MFAUnbindAct, and any other value does nothing.
     */
    @Override
    public final void callback(Object result) {
        try {
            JSONObject data = new JSONObject((String) result);
            int available = data.getInt("available");
            if (available == 0) {
                ThreadUtil.runInUiThread(new OpenBindEmailTask(this));
                return;
            }
            if (1 == available) {
                ThreadUtil.runInUiThread(new SubThreadStarter(this));
                return;
            }
            if (2 == available) {
                Intent intent = new Intent(this.context, MFAUnbindAct.class);
                // authName is optional and is only passed as an extra when present.
                if (data.has("authName")) {
                    intent.putExtra("authName", data.getString("authName"));
                }
                MenuItemsBuilder.startIntent(this.context, intent);
            }
        } catch (Exception ex) {
            // Bad JSON, a missing "available" or a non-String result is only printed.
            ex.printStackTrace();
        }
    }
}
