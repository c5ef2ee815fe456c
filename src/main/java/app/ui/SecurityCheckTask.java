/*
 * Logs the secure-setting data, then passes it to the callback if one was given, or otherwise
 * opens SecuritySettingAct with the data in its data extra.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import com.ixsazo.neo_user.ui.SecuritySettingAct;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class SecurityCheckTask implements Runnable {
    public final String data;
    public final Callback3 callback;
    public final Context context;

    public SecurityCheckTask(String data, Callback3 callback, Context context) {
        this.data = data;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        NeoLog.i("checkSecureSetting data : " + data);
        // A null callback is the only case that starts the activity.
        if (callback != null) {
            callback.callback(data);
        } else {
            Intent intent = new Intent(context, SecuritySettingAct.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }
}
