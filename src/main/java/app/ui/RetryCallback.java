package app.ui;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

/**
 * Answer of one order query of a StatePoller. Order data means the order changed: polling stops
 * and the registered order listeners get code 0 with the data in extra. An order the server no
 * longer knows stops polling with code 2. Any other answer polls again, with the wait doubling
 * from 2 s up to 64 s.
 */
public final class RetryCallback implements ActionCallback {
    public final StatePoller poller;

    public RetryCallback(StatePoller poller) {
        this.poller = poller;
    }

    @Override
    public final void onConfirm() {
        this.poller.pollCount++;
        int exponent = Math.min(6, this.poller.pollCount);
        this.poller.scheduleExecute(TimeUnit.SECONDS.toMillis((long) Math.pow(2, exponent)));
    }

    @Override
    public final void onMessage(String result) {
        this.poller.stopped = true;
        this.poller.handler.removeCallbacksAndMessages(null);
        this.poller.request.extra = result;
        ListenerRegistry registry;
        synchronized (ListenerRegistry.class) {
            if (ListenerRegistry.instance == null) {
                ListenerRegistry.instance = new ListenerRegistry();
            }
            registry = ListenerRegistry.instance;
        }
        ResultPair pair = new ResultPair(0, this.poller.request);
        for (RetryTarget listener : (HashSet<RetryTarget>) registry.listeners) {
            ThreadUtil.runInUiThread(new PayConsumeRunnable((ClientPayOrderStore) listener, pair));
        }
    }

    @Override
    public final void onCancel() {
        this.poller.stopAndNotify();
    }
}
