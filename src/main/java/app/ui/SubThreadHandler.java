/*
 * Handler that logs the string payload of messages whose what is 1 and ignores all others.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class SubThreadHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        if (message.what != 1) return;
        // obj must be a String or null here, or the cast throws.
        String obj = (String) message.obj;
        NeoLog.i("runInSubThread", "what=1", obj);
    }
}
