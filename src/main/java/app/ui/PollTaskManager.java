/*
 * Starts at most one state poller per order key. pollingOrders records the keys already being
 * polled, and putIfAbsent makes the check and the insert one atomic step across threads, so a
 * duplicate start is only logged.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.concurrent.ConcurrentHashMap;

public abstract class PollTaskManager {
    public static final ConcurrentHashMap pollingOrders = new ConcurrentHashMap();

    public static void startPolling(KeyValuePair event) {
        if (pollingOrders.putIfAbsent(event.key, true) != null) {
            NeoLog.d("iap 同笔订单已经创建，无需再创建start:" + event.key);
            return;
        }
        NeoLog.d("启动一个轮询");
        new StatePoller(event).checkStateAndSchedule(1000L);
    }
}
