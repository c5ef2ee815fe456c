/*
 * Startup task that loads the client pay orders stored for the host's activity. Each value parsing
 * as "<status>_<timestamp>" with status "1" starts polling through PollTaskManager, keyed by order
 * key and status. Other entries are skipped, and errors are swallowed.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.HashMap;
import java.util.Set;

public final class PayOrderQueryTask implements Runnable {

    public final SdkInitializer host;

    public PayOrderQueryTask(SdkInitializer host) {
        this.host = host;
    }

    @Override
    public final void run() {
        NeoLog.d("client pay queryAllOrder");
        ClientPayOrderStore instanceV2 = ClientPayOrderStore.getInstance();
        Activity activity = this.host.activity;
        try {
            HashMap orderMap = ClientPayOrderStore.loadOrders(activity);
            if (orderMap != null && !orderMap.isEmpty()) {
                // Each entry has its own try, so one malformed value does not stop the others.
                for (String key : (Set<String>) orderMap.keySet()) {
                    String value = (String) orderMap.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            // Stored value is "<status>_<timestamp>"
                            String[] parts = value.split("_");
                            // Parses the timestamp only to check it. "1_abc" throws and "1" with
                            // no underscore overflows the array, so both entries are skipped.
                            // "0_123" parses but is not polled.
                            Long.parseLong(parts[1]);
                            String status = parts[0];
                            KeyValuePair pair = new KeyValuePair(key, status);
                            if ("1".equals(status)) {
                                PollTaskManager.startPolling(pair);
                            }
                        } catch (Exception ignored) {
                            ;
                        }
                    }
                }
            } else {
                // A null or empty store ends the task after logging.
                NeoLog.d("client pay local not have order");
                return;
            }
        } catch (Exception ignored) {
            ;
        }
    }
}
