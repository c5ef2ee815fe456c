/*
 * Logs online-time estimate events periodically on a single scheduler thread. start schedules the
 * first tick immediately and only once. Each tick logs one event and schedules the next, 60 s
 * later in first-run mode and 180 s later otherwise. stop cancels the pending tick and shuts the
 * scheduler down for good, so a stopped estimator cannot be restarted.
 */
package app.ui;

import com.fenlevo.neosdk.module.NeoManager;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class OnlineEstimator {
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Volatile because tick is not synchronized and must see a stop made from another thread.
     */
    public volatile boolean stopped = false;
    public final boolean firstRun;
    public boolean scheduled = false;
    public int attemptCount = 0;
    public ScheduledFuture timerTask;

    public OnlineEstimator(boolean firstRun) {
        this.firstRun = firstRun;
    }

    public final synchronized void schedule(long delayMs) {
        if (stopped) return;

        // the first-run estimator gives up after ten reports
        if (firstRun && attemptCount >= 10) {
            // tick increments attemptCount before rescheduling, so the tenth tick's call lands
            // here and stops the estimator, leaving exactly ten events.
            stop();
            return;
        }

        timerTask = scheduler.schedule(this::tick, delayMs, TimeUnit.MILLISECONDS);
    }

    public final synchronized void stop() {
        stopped = true;
        scheduled = false;
        if (timerTask != null) {
            timerTask.cancel(false);
            timerTask = null;
        }
        scheduler.shutdown();
    }

    /**
     * Runs on the scheduler thread. In normal mode the first tick reports duration "0" and later
     * ticks report "180", matching the zero initial delay and the 180 s period.
     */
    public final void tick() {
        if (stopped) return;

        attemptCount++;
        if (firstRun) {
            NeoManager.getInstance().baLogEvent(
                NeoManager.getInstance().getContext(),
                "first_online_estimate_log",
                "first_online_estimate_log",
                1,
                null
            );
        } else {
            HashMap<String, String> params = new HashMap<>();
            String durationValue = (attemptCount == 1) ? "0" : "180";
            params.put("duration", durationValue);

            NeoManager.getInstance().baLogEvent(
                NeoManager.getInstance().getContext(),
                "online_estimate_log",
                "online_estimate_log",
                1,
                params
            );
        }

        // Rescheduling goes through schedule, so the stopped flag and the first-run limit are
        // checked before every new tick.
        schedule(firstRun ? 60000L : 180000L);
    }

    public final synchronized void start() {
        // Repeated start calls are ignored, and after stop start does nothing because the
        // scheduler has been shut down.
        if (scheduled || stopped) return;
        scheduled = true;
        schedule(0L);
    }
}
