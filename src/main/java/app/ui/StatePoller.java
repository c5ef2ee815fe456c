/*
 * Polls an order's state on a main-looper Handler. checkStateAndSchedule waits for
 * NeoManager.isResume, scheduleExecute delays one query by pollingTime, and executeRequest runs
 * OrderInfoTask on a worker thread with a RetryCallback bound to this poller. While the app is not
 * resumed, each step re-posts itself every 500 ms. Polling ends when stopped is set or one hour
 * after construction, and every registered listener then gets a code-2 ResultPair on the UI
 * thread.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.HashSet;

/**
 * 用于轮询订单状态变化的类。每 X 秒发送查询请求，直到订单状态发生变化或时间间隔超过 M 分钟为止。
 */
public final class StatePoller {
    public final KeyValuePair request;

    // 持续时间，单位：毫秒
    private static final long DURATION = 60 * 60 * 1000;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int pollCount = 0;
    /**
     * Once true, queued scheduleExecute and executeRequest calls return without posting more work.
     */
    public boolean stopped = false;
    /**
     * Captured at construction, so the one-hour window starts when the poller is created, not at
     * the first query.
     */
    public final long startTime = System.currentTimeMillis();

    public StatePoller(KeyValuePair request) {
        this.request = request;
    }


    /**
     * This method does not read stopped. Its 500 ms retries are cleared by the
     * removeCallbacksAndMessages call in the stop paths.
     */
    public void checkStateAndSchedule(long pollingTime) {
        Log.d("MiniSDK", "start polling checkStateAndSchedule:" + stopped + "," + NeoManager.isResume);
        if (NeoManager.isResume) {
            scheduleExecute(pollingTime);
        } else {
            // 应用未处于前台时,500 毫秒后再检查
            handler.postDelayed(() -> checkStateAndSchedule(pollingTime), 500);
        }
    }

    public void scheduleExecute(long pollingTime) {
        if (stopped) return;

        if (NeoManager.isResume) {
            handler.postDelayed(this::executeRequest, pollingTime);
        } else {
            // 应用未处于前台时,500 毫秒后再检查
            handler.postDelayed(() -> scheduleExecute(pollingTime), 500);
        }
    }

    /**
     * Every pending post on this handler is cleared before notifying. The shared ListenerRegistry
     * is created lazily under its class lock.
     */
    public void stopAndNotify() {
        this.stopped = true;
        this.handler.removeCallbacksAndMessages(null);
        // 通知所有已注册的监听者
        ListenerRegistry registry;
        synchronized (ListenerRegistry.class) {
            if (ListenerRegistry.instance == null) {
                ListenerRegistry.instance = new ListenerRegistry();
            }
            registry = ListenerRegistry.instance;
        }
        ResultPair result = new ResultPair(2, this.request);
        // Each listener is cast to ClientPayOrderStore, so every registered RetryTarget has to be
        // one.
        for (RetryTarget listener : (HashSet<RetryTarget>) registry.listeners) {
            ThreadUtil.runInUiThread(new PayConsumeRunnable((ClientPayOrderStore) listener, result));
        }
    }

    public void executeRequest(){
        Log.d("MiniSDK", "start polling executeRequest:" + stopped + "," + NeoManager.isResume);
        if (stopped)
            return;
        // 应用未处于前台时,500 毫秒后再执行
        if (!NeoManager.isResume) {
            this.handler.postDelayed(this::executeRequest, 500);
            return;
        }

        // 超过持续时间则结束轮询
        long elapsedTime = System.currentTimeMillis() - this.startTime;
        // DURATION is 60 × 60 × 1000 = 3,600,000 ms. A call 3,599,999 ms after creation still
        // queries; a call at 3,600,000 ms stops.
        if (elapsedTime < DURATION) {
            KeyValuePair param = this.request;
            // The query runs off the main thread, and RetryCallback receives this poller to act on
            // the reply.
            ThreadUtil.runInSubThread(new OrderInfoTask(param.key, param.value, new RetryCallback(this)));
        } else {
            Log.d("MiniSDK", "start polling executeRequest:");
            // A timeout takes the same steps as stopAndNotify: stop, clear the handler, and send
            // code 2 to every listener.
            this.stopped = true;
            this.handler.removeCallbacksAndMessages(null);
            ListenerRegistry registry;
            synchronized (ListenerRegistry.class) {
                if (ListenerRegistry.instance == null) {
                    ListenerRegistry.instance = new ListenerRegistry();
                }
                registry = ListenerRegistry.instance;
            }
            ResultPair result = new ResultPair(2, this.request);
            for (RetryTarget listener : (HashSet<RetryTarget>) registry.listeners) {
                ThreadUtil.runInUiThread(new PayConsumeRunnable((ClientPayOrderStore) listener, result));
            }
        }
    }
}
